/*
 * Loads an INI-style file into memory as a map from section name to Properties, lets callers read
 * and set values, and writes the whole map back on flush. The constructor creates the file if it
 * is missing, then feeds each line to parseLine. parseLine keeps the current section in the
 * section and properties fields, so the key=value lines that follow land in it. putValue changes
 * only memory until flush rewrites the file. On write, sections and keys follow hash iteration
 * order rather than file order, and ';' comment lines are not kept.
 */
package com.pelvodex.paymentcenter.ui.util;

import com.pelvodex.paymentcenter.util.PaymentLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PaymentIniFileUtils {
	private String filename = null;

	/**
	 * Maps each section name to the Properties holding its keys.
	 */
	protected HashMap sections = new HashMap();

	/**
	 * Section most recently opened while parsing; properties is its Properties, and it is null
	 * until the first header is read.
	 */
	private transient String section = null;

	private transient Properties properties = null;
	
	private static PaymentIniFileUtils iniUtils;
	
	public PaymentIniFileUtils( String filename ) throws IOException {
		
		File file = new File( filename );
		// If the file doesn't exist, create it first.
		// This allows the file to be created and loaded
		// in one statement.
		if ( !file.exists() ) file.createNewFile();

		BufferedReader reader = new BufferedReader( new FileReader( file ) );
		read( reader );
		reader.close();

		this.filename = filename;
	}
	
	/**
	 * The first filename used wins. If construction throws, the error is logged and null is
	 * returned, and the next call tries again.
	 */
	public static PaymentIniFileUtils getInstance(String filename){
		if (iniUtils == null) {
			try {
				iniUtils = new PaymentIniFileUtils(filename);
			} catch (IOException e) {
				PaymentLog.getInstance().E("PaymentIniFileUtils", e);
			}
		}
		return iniUtils;
		
	}
	
	/**
	 * The loop runs once; the labeled breaks only leave it early. Lines before any section header,
	 * blank lines and lines with neither brackets nor '=' are ignored.
	 */
	private void parseLine(String line) {
		lineGood:while (true) {
			line = line.trim();
			if ( line.startsWith( ";" ) ) break lineGood;

			// Look for the beginning of a section
			if ( line.matches( "\\[.*\\]" ) ) {
				// Strips the brackets, e.g. "[pay]" becomes "pay".
				section = line.replaceFirst( "\\[(.*)\\]", "$1" );
				properties = new Properties();
				// A repeated header replaces the earlier section with an empty one, dropping its
				// keys.
				sections.put(section, properties);

				break lineGood;
			} 
			// Look for key-value pair
			else if ( line.matches( ".*=.*" ) ) {
				if ( properties != null ) {
					// Splits at the first '=', so "a=b=c" gives key "a" and value "b=c"; inner
					// spaces stay, so "k = v" gives "k " and " v".
					int i = line.indexOf( '=' );
					String name = line.substring( 0, i );

					String value = line.substring( i + 1 );

					properties.setProperty( name, value );
				}
			}

			break lineGood;
		}
	}
	
	/**
	 * Truncates the file, then writes each section header followed by its key=value lines. It
	 * always returns true; write errors surface as IOException.
	 */
	public boolean flush() throws IOException {

		FileWriter fw = new FileWriter(filename);
		BufferedWriter writer = new BufferedWriter(fw);

		// An empty map leaves the file empty.
		if ( sections == null || sections.isEmpty() ) {

			writer.flush();
			writer.close();
			return true;

		}

		Iterator sectionIterator = sections.entrySet().iterator();

		while ( sectionIterator.hasNext() ) {
			Map.Entry sectionEntry = (Map.Entry)sectionIterator.next();
			String sectionName = (String)sectionEntry.getKey();
			Properties subProps = (Properties)sections.get( sectionName );

			writer.write( "[" + sectionName + "]" );
			writer.newLine();

			// Now write the properties
			if ( subProps != null && !subProps.isEmpty() ) {

				Set keySet = subProps.keySet();
				Iterator keys = keySet.iterator();

				while ( keys.hasNext() ) {
					String key = (String)keys.next();
					writer.write(key+"=");
					writer.write(subProps.getProperty(key));

					writer.newLine();
				}

			}

		}

		writer.flush();
		writer.close();

		return true;
	}
	
	/**
	 * Returns null when either the section or the key is absent.
	 */
	public String getValue( String section, String key ) {
		Properties temp = (Properties)sections.get( section );
		if ( temp == null ) return null;
		return temp.getProperty( key);
	}
	
	/**
	 * Creates the section if it is absent. Always returns true.
	 */
	public boolean putValue( String section, String key, String value ) {
		boolean returnValue = true;

		Properties temp = (Properties)sections.get( section );
		if ( temp == null ) {
			temp = new Properties();
			sections.put( section, temp );
		}

		temp.getProperty( key );
		temp.setProperty( key, value );

		return returnValue;
	}
	protected void read( BufferedReader reader ) throws IOException {
		String line;
		while ( ( line = reader.readLine() ) != null ) {
			parseLine( line );
		}
	}
}
