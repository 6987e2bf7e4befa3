/*
 * Defines a key-value store with typed reads, writes, removal, clearing and size queries.
 * DefaultImpls.isEmpty treats a size of zero as empty.
 */
package com.evtetec.datg.kyln;

import java.io.IOException;

public interface KylnStorage {

  <T> T get(String key, Class<T> clazz);

  void put(String key, Object item);

  void remove(String key);

  boolean clear();

  boolean reset() throws IOException;

  boolean isEmpty() throws IOException;

  int size() throws IOException;

  final class DefaultImpls {

    public static boolean isEmpty(
        KylnStorage storage
    ) throws IOException {
      return storage.size() == 0;
    }
  }
}
