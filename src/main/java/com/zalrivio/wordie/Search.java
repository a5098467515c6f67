/*
 * Opens a full-screen WebView on a web search for "define" plus the intent's "word" extra. The
 * query is encoded with Uri.encode so that spaces and symbols survive in it.
 */
package com.zalrivio.wordie;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the meaning of the "word" extra: a web search for the word's definition.
 */
public class Search extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String word = getIntent().getStringExtra("word");
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl("https://www.google.com/search?q=" + Uri.encode("define " + word));
	}
}
