package kr.co.dralero.valrazo.presentation.util;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface StringLoader {
   /**
    * Kotlin suspend signature: returns the result or a suspension marker.
    */
   Object loadStrings(List list, Continuation continuation);

   String getString(int resId);

   /**
    * Downloads each url into a cache file, in order; null where one can't be had.
    */
   default List<java.io.File> loadFiles(List<String> urls) {
      List<java.io.File> files = new java.util.ArrayList<>();
      for (String url : urls) {
         java.io.File file = null;
         try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            file = java.io.File.createTempFile("review", ".png");
            java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
         } catch (Exception e) {
            file = null;
         }
         files.add(file);
      }
      return files;
   }
}
