/*
 * Reads a text asset line by line through the context's asset manager and returns the lines as a
 * list; any failure while opening, reading or closing is swallowed, so the caller gets whatever
 * lines were read before it.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AssetLinesReader {

	/**
	 * Kept across calls, so a second readLines on the same reader appends to, and returns, the
	 * same list.
	 */
	ArrayList<String> lines = new ArrayList<String>();
	public ArrayList<String> readLines(String aFileName, Context context) {
		InputStream stream = null;
		InputStreamReader istream = null;
		BufferedReader reader = null;
		try {
			stream = context.getResources().getAssets().open(aFileName);
			istream = new InputStreamReader(stream);
			reader = new BufferedReader(istream);
			String line = null;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			try {
				if (istream != null)
					istream.close();
				if (stream != null)
					stream.close();
				if (reader != null)
					reader.close();
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return lines;
	}	
}
