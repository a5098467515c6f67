/*
 * Applies a language choice from the settings spinner. The selected position indexes
 * settings.languages, and the choice is stored in settings.prefs.language and saved at once
 * through Settings.saveSettings.
 */
package app.game;

import android.view.View;
import android.widget.AdapterView;

import com.zalrivio.wordie.Settings;

// A new item is selected in settings (language spinner)
public class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final Settings settings;
    
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// position must lie inside languages, so the spinner's items and that array must stay the
		// same length and order.
		this.settings.prefs.language=this.settings.languages[position];
		Settings.saveSettings(this.settings);
	}
    
    /**
     * Losing the selection changes nothing, so the last saved language stays in effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        
    }
    
    public SpinnerItemListener(Settings settings) {
        this.settings = settings;
    }
}
