/*
 * A desktop tool run through main that builds config files from a source tree. It walks the tree,
 * turns each .java file into a class name, loads that class and its nested classes by reflection,
 * and sorts annotated ones into the static maps and lists below. main must run the scan before
 * writing, because the write step only reads those collections. The write step produces three text
 * files, each starting with a timestamp line and a blank line, and then prints every collection.
 * The scanned classes must be on the tool's classpath, or they are skipped with a message.
 */
package com.branevex.db;

import com.branevex.db.model.BackedUp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaoConfigUtil {

    
    /**
     * Directories nested deeper than 20 levels below the root are skipped without a message.
     */
    private static int maxFindSourceLevel = 20;
    /**
     * Maps model class name to DAO class; a second DAO for the same model replaces the first, and
     * HashMap order decides the output order.
     */
    static Map<String, Class> daoMap = new HashMap<String, Class>();
    static List<String> viewFilteredModels = new ArrayList<String>();
    static Map<String, Class> pojoMap = new HashMap<String, Class>();
    static List<String> dataHelperList = new ArrayList<String>();
    static List<String> backedUpPojoList = new ArrayList<String>();
    
    public static void main(String[] args) {
        // get the packages of the src files
        try {
            // never thrown; keeps the SQLException catch below valid for the compiler
            if (false) {
                throw new SQLException();
            }
            // The scan fills the static collections as a side effect.
            findAnnotatedClasses(new File("/Users/devuser/workspace/moneyview/"), 0);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
          // A failure creating any writer skips the files after it, but the printing below still
          // runs.
          PrintWriter writer = new PrintWriter("/Users/devuser/workspace/moneyview/whizlib/res/raw/dao_config.txt", "UTF-8");
          writer.println(new Date());
          writer.println();
          for(Map.Entry<String,Class> entry : daoMap.entrySet()){
              // Each line is model,dao,flag, for example
              // com.branevex.db.model.Coupons,com.branevex.db.CouponsDao,0, with 1 only for
              // viewFilter true.
              writer.println(entry.getKey() + "," + entry.getValue().getName() + "," + (viewFilteredModels.contains(entry.getKey())?1:0));
          }
          writer.close();
          
          PrintWriter writerData = new PrintWriter("/Users/devuser/workspace/moneyview/whizlib/res/raw/data_helper_config.txt", "UTF-8");
          writerData.println(new Date());
          writerData.println();
          for(String e : dataHelperList){
              writerData.println(e);
          }
          writerData.close();
          
          PrintWriter writerSync = new PrintWriter("/Users/devuser/workspace/moneyview/whizlib/res/raw/backed_up_config.txt", "UTF-8");
          writerSync.println(new Date());
          writerSync.println();
          for(String e : backedUpPojoList){
              writerSync.println(e);
          }
          writerSync.close();
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        
        System.out.println(daoMap);
        System.out.println();
        System.out.println(viewFilteredModels);
        System.out.println();
        System.out.println(pojoMap);
        System.out.println();
        System.out.println(dataHelperList);
        System.out.println();
        System.out.println(backedUpPojoList);
    }

    /**
     * Recurses into subdirectories, raising depth by one per level, and handles files ending in
     * .java.
     */
    public static void findAnnotatedClasses(File sourceDirectory, int depth) throws IOException {
        for (File file : sourceDirectory.listFiles()) {
            if (file.isDirectory()) {
                // recurse down to find the source files, `depth` limits how deep the recursion goes
                if (depth < maxFindSourceLevel) {
                    findAnnotatedClasses(file, depth + 1);
                }
            } else if (file.getName().endsWith(".java")) {
                String packageName = getPackageOfClass(file);
                if (packageName == null) {
                    System.err.println("Could not find package name for: " + file);
                    continue;
                }
                String fileName = file.getName();
                // CouponsDao.java in package com.branevex.db gives com.branevex.db.CouponsDao;
                // other top-level classes in the same file are never loaded.
                String className =
                        packageName + "." + fileName.substring(0, fileName.length() - ".java".length());
                Class<?> clazz;
                try {
                    // Catching Throwable also covers linkage and initializer errors, so one bad
                    // class skips only its own file.
                    clazz = Class.forName(className);
                } catch (Throwable t) {
                    System.err.println("Could not load class file for: " + file);
                    System.err.println("     " + t);
                    continue;
                }

                // check the annotations in the class and any inner classes
                checkForAnnotation(clazz);
                try {
                    // Only classes declared directly inside the loaded class are checked, one
                    // level deep.
                    for (Class<?> innerClass : clazz.getDeclaredClasses()) {
                        checkForAnnotation(innerClass);
                    }
                } catch (Throwable t) {
                    System.err.println("Could not load inner classes for: " + clazz);
                    System.err.println("     " + t);
                    // A failure here skips the remaining nested classes of this file, including
                    // one thrown from checkForAnnotation.
                    continue;
                }
            }
        }
    }

    /**
     * Reads the package name from the first package declaration line of the source file.
     */
    private static String getPackageOfClass(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return null;
                }
                // Splitting on space, tab or semicolon turns package com.branevex.db; into package
                // and com.branevex.db. A line with leading whitespace gives an empty first token
                // and is passed over; null means the file ended with no match.
                if (line.contains("package")) {
                    String[] parts = line.split("[ \t;]");
                    if (parts.length > 1 && parts[0].equals("package")) {
                        return parts[1];
                    }
                }
            }
        } finally {
            reader.close();
        }
    }

  private static void checkForAnnotation(Class<?> clazz) {

      Annotation dbAnnotation;
      // The checks are exclusive in this order: DatabaseDao, then DataInitSubscriber, then
      // BackedUp. A class carrying several annotations is recorded only under the first match.
      if ((dbAnnotation = clazz.getAnnotation(DatabaseDao.class)) != null) {
          System.out.println(" DatabaseDao class found : " + clazz.getName());
          String pojoName = ((DatabaseDao)dbAnnotation).model().getName();
          daoMap.put(pojoName, clazz);
          if(((DatabaseDao)dbAnnotation).viewFilter()){
              viewFilteredModels.add(pojoName);
          }
          Class<?> c = null;
          try {
              c = Class.forName(pojoName);
              pojoMap.put(pojoName, c);
          } catch (ClassNotFoundException e) {
              // For a top-level class this ends the whole run, because neither
              // findAnnotatedClasses nor main catches it.
              throw new IllegalArgumentException("Unknown class specified for dataClass: "
                      + pojoName);
          }
      }else if(clazz.getAnnotation(DataInitSubscriber.class) != null){
          System.out.println("Data Helper class found : " + clazz.getName());
          dataHelperList.add(clazz.getName());
      }else if(clazz.getAnnotation(BackedUp.class) != null){
          System.out.println("Backedup class found : " + clazz.getName());
          backedUpPojoList.add(clazz.getName());
      }
  }

}
