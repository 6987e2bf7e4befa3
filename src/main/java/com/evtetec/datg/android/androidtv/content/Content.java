/*
 * Pairs a View contract with a Presenter contract for a screen built from a Layout. The presenter
 * turns a Layout into a list of ModuleItems and serves them by position, count and page size. The
 * view redraws, inserts, removes and focuses rows and items by index, and shows backgrounds, error
 * toasts and an about page. Each nested interface holds a DefaultImpls class whose static helpers
 * take the interface instance as their first argument.
 */
package com.evtetec.datg.android.androidtv.content;

import androidx.annotation.Nullable;

import com.evtetec.datg.android.androidtv.main.view.MainView;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.Theme;

import java.util.List;

public interface Content {

    interface View {
        void displayOneIdUpsell();
        int getContainerId();
        void setupAdapter();
        void refreshData();
        void clearOnNowContentObserver();
        void refreshHero(int index);
        void refreshRow(int rowIndex);
        void requestRowFocus(int position);
        void requestNewFocus(int rowPosition, int itemPosition);
        int getRowSelectedPosition();
        int getLastVerticalIndex();
        int getLastHorizontalIndex(int rowIndex);
        void refreshData(int rowPosition, int horizontalPosition);
        void insertItem(int position);
        void removeItem(int position);
        void loadBackgroundImage(String imageUrl);
        void loadBackgroundColor(int color);
        void displayErrorToast(String errorText);
        void displayAboutPage(String heroImageUrl, String heroText, String heroSubtext, Theme theme, String logoUrl, String trackingContentPartner);

        // Default implementations for Kotlin implementors
        final class DefaultImpls {
            /**
             * Has an empty body, so the view argument is ignored and nothing is cleared.
             */
            public static void clearOnNowContentObserver(View view) {}
        }
    }

    interface Presenter {
        void updateLayout(Layout layout);
        void refreshItems(boolean updateAll);
        void destroy();
        List<ModuleItem> getModuleItems();
        List<ModuleItem> processModules(Layout layout);
        MainView.Navigation getNavigation();
        ModuleItem getModuleItemAtPosition(int position);
        int getModuleItemCount();
        int getPaginationSize();
        int getInitialLoadSize();
        /**
         * Both arguments may be null, and the Integer result may be null as well.
         */
        Integer getCurrentRowPosition(@Nullable Integer rowPosition, @Nullable Integer horizontalPosition);
        void trackEmptyMyListShown();
        void trackPageAppeared();

        // Default implementations for Kotlin implementors
        final class DefaultImpls {
            /**
             * Always returns null and ignores all three arguments, so a caller relying on this
             * helper must handle a null row position.
             */
            public static Integer getCurrentRowPosition(Presenter presenter, Integer rowPosition, Integer horizontalPosition) {
                return null;
            }
        }
    }
}
