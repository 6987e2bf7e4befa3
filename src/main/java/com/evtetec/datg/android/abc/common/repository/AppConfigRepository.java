/*
 * Contract for looking up URL strings; three lookups take a locale argument and the other five
 * take none.
 */
package com.evtetec.datg.android.abc.common.repository;

public interface AppConfigRepository {

  String getPrivacyPolicyUrl();

  String getTermsOfUseUrl();

  String getAdChoicesUrl(String locale);

  String getAboutWebsiteUrl();

  String getAboutLgpdUrl(String locale);

  String getHelpWebsiteUrl();

  String getSupplementalTermsOfUseUrl(String locale);

  String getMoreInfoUrl();
}
