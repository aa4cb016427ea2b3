/*
 * Locates, deletes and checks files in the app's loans directory and holds loan-related lookup
 * data. File lookups build a path from getLoansDirectory and return Uri.EMPTY rather than null
 * when the file is absent. A static block fills purposeMap from two parallel arrays when the class
 * loads.
 */
package com.branevex.lending.loan;

import android.content.Context;
import android.net.Uri;

import com.branevex.AppUtils2;
import com.branevex.utils.AppFileStorage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public class LoanFileHelper {
	/**
	 * Read once at class load. The system property branevex.baseUrl overrides the default host,
	 * and baseUrl derives from it, so setting the property afterwards changes neither.
	 */
	public static String loansUrl=System.getProperty("branevex.baseUrl", "https://lending.example")+"/loans";
	public static String baseUrl=AppUtils2.buildApiUrl(loansUrl);

	private static String[] purposeKeys = {"PARTY ORGANIZATION","VEHICLE PURCHASE","MEDICAL EXPENSES"};
	private static String[] purposeValues = {"ELECTRONICS_PURCHASE","VEHICLE PURCHASE","PARTY ORGANIZATION"};

	private static CharSequence[] educationLabels = {"Matriculation", "Senior Secondary", "Graduate", "Post Graduate"};
	private static CharSequence[] educationLabelsAlt = {"LESS THAN 10TH", "Senior Secondary", "Graduate", "Post Graduate"};
	private static CharSequence[] workExperienceLabels = {"< 1 year","2+ years","5+ years","10+ years"};	

	public static HashMap<String, String> purposeMap = new HashMap<String, String>();
	public static HashMap<String, String> valueCache = new HashMap<String, String>();


	public static String getLoansDirectoryPath(Context con) {
		// Only builds a path string from the package name; nothing on disk is checked.
		String path = "/Android/data/" +con.getPackageName() + "/files/loans";
		return path;
	}

	public static File getLoansDirectory(Context con) {
		return new AppFileStorage(con).getDirectory("loans", false);
	}
	
	public static void deleteLoanFile(Context con, String fileName) {
		String pathName="loans"+File.separator+fileName;
		new AppFileStorage(con).deleteFile(pathName);
	}
	
	public static Uri getJpgUri(Context context, String fileName){
		return getFileUriWithSuffix(context, fileName, ".jpg");
	}
	
	public static Uri getFileUriIfExists(Context context,String fileName){
		File file=new File(getLoansDirectory(context)+"/"+fileName);
		// Uri.EMPTY marks a missing file, so callers compare against it instead of checking for
		// null.
		if (file.exists()) return Uri.fromFile(file);
		else return Uri.EMPTY;
	}
	
	public static Uri getFileUriWithSuffix(Context context,String fileName, String suffix){
		File file=new File(getLoansDirectory(context)+"/"+fileName+suffix);
		if (file.exists()) return Uri.fromFile(file);
		else return Uri.EMPTY;
	}
	
	//Creates a placeholder file containing "0" in the loans directory if it doesn't exist yet
	public static File ensureEmptyMarkerFile(Context context) {
		File file=new File(getLoansDirectory(context)+"/empty_file");
		BufferedWriter writer = null;
		try {
			// Written only when absent, so an existing marker keeps its content. A failed create
			// or write is swallowed and the File is returned anyway.
			if (!file.exists()){
				file.createNewFile();
				writer = new BufferedWriter(new FileWriter(getLoansDirectory(context)+"/empty_file"));
				writer.write("0");
			}
		} catch (IOException e) {
			// ignored, the file is returned as is
		} finally {
			// Closed in finally so the writer is released even when the write throws.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
		return file;
	}

	static {
		// Pairs keys with values by index, so both arrays must stay the same length. The block
		// follows the field initialisers, which run first in textual order, so purposeMap already
		// exists.
		for(int i=0;i<purposeKeys.length;i++) {
			purposeMap.put(purposeKeys[i], purposeValues[i]);
		}
	}
}
