/*
 * Contract for saving and reading back the name of the last page visited.
 */
package com.evtetec.datg.android.abc.common.repository;

public interface SessionRepository {

  void saveLastPageVisited(String lastPageName);

  String getLastPageVisited();
}
