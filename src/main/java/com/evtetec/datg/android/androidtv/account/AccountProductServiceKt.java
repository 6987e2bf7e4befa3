/*
 * Turns the product Layout model into account screen content. Both public paths read only the
 * first module of a layout. toAccountHeaderListItem maps its items to side-bar entries, and
 * toDetailSettingsScreenContent picks a content type for each item by its template. Item analytics
 * lists go through toAnalyticsData with the CLICK type. The class holds no state, so its methods
 * can be called in any order.
 */
package com.evtetec.datg.android.androidtv.account;

import com.evtetec.datg.android.androidtv.model.AnalyticsData;
import com.evtetec.datg.android.androidtv.model.ButtonIconItemContent;
import com.evtetec.datg.android.androidtv.model.CheckBoxItemContent;
import com.evtetec.datg.android.androidtv.model.LabelItemContent;
import com.evtetec.datg.android.androidtv.model.ParcelableItem;
import com.evtetec.datg.android.androidtv.model.SelectorImageContent;
import com.evtetec.datg.android.androidtv.model.SideBarItemAction;
import com.evtetec.datg.android.androidtv.model.SideBarItemContent;
import com.evtetec.datg.android.androidtv.model.TextSectionItemContent;
import com.evtetec.dtci.product.models.Action;
import com.evtetec.dtci.product.models.Analytics;
import com.evtetec.dtci.product.models.Item;
import com.evtetec.dtci.product.models.Layout;
import com.evtetec.dtci.product.models.Module;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class AccountProductServiceKt {

    /**
     * Index of the module that both mapping methods read; get(0) on an empty module list throws
     * IndexOutOfBoundsException instead of giving an empty result.
     */
    private static final int SETTINGS_MODULE = 0;

    /**
     * Builds one side-bar entry from an item. The title's first part becomes the label text and
     * its second part fills the label's last argument. An absent title, state or analytics list
     * becomes null.
     */
    private static final SideBarItemContent toAccountHeaderItemContent(Item item) {
        Action onClickAction = item.getOnClickAction();
        // With no click action the side-bar action is null; an action whose value is null keeps
        // its type but gets an empty string value.
        SideBarItemAction sideBarItemAction = onClickAction != null
                ? new SideBarItemAction(onClickAction.getType().getType(), onClickAction.getValue() != null ? onClickAction.getValue() : "")
                : null;
        return new SideBarItemContent(
                item.getId(),
                new LabelItemContent(
                        item.getTitle() != null ? item.getTitle().getFirst() : null,
                        null, null, null, null,
                        item.getTitle() != null ? item.getTitle().getSecond() : null),
                item.getState() != null ? item.getState().getKey() : null,
                null,
                sideBarItemAction,
                item.getAnalytics() != null ? toAnalyticsData(item.getAnalytics(), AnalyticsData.Type.CLICK) : null);
    }

    /**
     * Returns side-bar entries for the first module's items in source order, or an empty list when
     * the layout, its modules, the first module or its items are null.
     */
    static final List<SideBarItemContent> toAccountHeaderListItem(Layout layout) {
        Iterable<Item> items = null;
        if (layout != null) {
            List<Module> modules = layout.getModules();
            if (modules != null) {
                Module settingsModule = modules.get(SETTINGS_MODULE);
                if (settingsModule != null) {
                    items = settingsModule.getItems();
                }
            }
        }
        if (items == null) {
            return CollectionsKt.emptyList();
        }
        // collectionSizeOrDefault sets only the initial capacity: the item count when items is a
        // Collection, otherwise 10.
        List<SideBarItemContent> listItem = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        /* create a list of SideBarItemContent from List<Item> and return it */
        for (Item item : items) {
            listItem.add(toAccountHeaderItemContent(item));
        }

        return listItem;
    }

    /**
     * Maps each analytics entry to AnalyticsData of the given type, with its suite converted by
     * toSuiteEnum and its data copied into a mutable map. Entries whose data map is null are
     * dropped, so three entries with one null map give two results. The input list must be
     * non-null.
     */
    static final List<AnalyticsData> toAnalyticsData(List<Analytics> analyticsList, AnalyticsData.Type type) {
        ArrayList<AnalyticsData> analyticsDataList = new ArrayList<>();
        for (Analytics analytics : analyticsList) {
            AnalyticsData result = null;
            Map<String, Object> data = analytics.getData();
            if (data != null) {
                result = new AnalyticsData(type,
                        AnalyticsData.Suite.Companion.toSuiteEnum(analytics.getSuite()),
                        MapsKt.toMutableMap(data));
            }
            if (result != null) {
                analyticsDataList.add(result);
            }
        }
        return analyticsDataList;
    }

    /**
     * The layout itself must be non-null here, unlike in toAccountHeaderListItem; null modules, a
     * null first module or null items still give an empty list.
     */
    static final List<ParcelableItem> toDetailSettingsScreenContent(Layout layout) {
        List accountSettingsContent = new ArrayList();
        List<Module> modules = layout.getModules();
        if (modules != null) {
            Module settingsModule = modules.get(SETTINGS_MODULE);
            if (settingsModule != null) {
                Iterable<Item> items = settingsModule.getItems();
                if (items != null) {
                    /* Add ParcelableItem object to given list and returns
                        this list as {List<ParcelableItem>) - This will get sent to Detail Settings Screen */
                    for (Item item : items) {
                        Object content;
                        // Switching on a null template throws NullPointerException, so each item
                        // needs a template.
                        switch (item.getTemplate()) {
                            case TEXT_SECTION:
                                content = toTextSectionItemContent(item);
                                break;
                            case BUTTON_ICON:
                                content = toButtonIconItemContent(item);
                                break;
                            case CHECK_BOX:
                                content = toCheckBoxItemContent(item);
                                break;
                            // Any template other than the three above falls back to a plain label
                            // that holds only the title text.
                            default:
                                content = toLabelItemContent(item);
                                break;
                        }
                        accountSettingsContent.add(content);
                    }
                }
            }
        }
        // toList returns a read-only copy of the working list, in item order.
        return CollectionsKt.toList(accountSettingsContent);
    }

    /**
     * Text section content keeps the title's first part and the item body; its other fields are
     * null.
     */
    private static final TextSectionItemContent toTextSectionItemContent(Item item) {
        return new TextSectionItemContent(
                item.getTitle() != null ? item.getTitle()
                        .getFirst() : null,
                item.getBody(), null, null, null);
    }

    private static final LabelItemContent toLabelItemContent(Item item) {
        return new LabelItemContent(
                item.getTitle() != null ? item
                        .getTitle().getFirst() : null,
                null, null, null, null, null);
    }

    /**
     * A check box takes its expected value and key from the item state, both null when there is no
     * state, and carries the click action unmapped.
     */
    private static final CheckBoxItemContent toCheckBoxItemContent(Item item) {
        return new CheckBoxItemContent(
                item.getTitle() != null ? item
                        .getTitle().getFirst() : null,
                item.getState() != null ? item
                        .getState().getExpectedValue() : null,
                item.getState() != null ? item
                        .getState().getKey() : null,
                item.getOnClickAction());
    }

    /**
     * Icon button content carries four icons, one for each pairing of selected or unselected with
     * in or out of focus. It also holds the state, the raw click action and CLICK analytics; null
     * analytics stay null instead of becoming an empty list.
     */
    private static final ButtonIconItemContent toButtonIconItemContent(Item item) {
        return new ButtonIconItemContent(
                item.getTitle() != null ? item
                        .getTitle().getFirst() : null,
                null, null, null,
                new SelectorImageContent(
                        item.getSelectedInFocusIcon(),
                        item.getUnselectedInFocusIcon(),
                        item.getSelectedOutOfFocusIcon(),
                        item.getUnselectedOutOfFocusIcon()),
                null,
                item.getState() != null ? item
                        .getState().getExpectedValue() : null,
                item.getState() != null ? item
                        .getState().getKey() : null,
                item.getOnClickAction(),
                item.getAnalytics() != null ? toAnalyticsData(item
                        .getAnalytics(), AnalyticsData.Type.CLICK) : null);
    }
}
