/*
 * Stand-in for the Freshchat support-chat SDK (not served by the registry; the chat service is not
 * rebuilt here): a plain stand-in that lets the app run. How showFAQs would show the FAQ: grid or
 * list, where "Contact us" appears and for which tags, which categories (by tag) under which
 * title.
 */
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.List;

public class FaqOptions {

    /**
     * The library's FilterType also has ARTICLE, for filtering articles by tag. This stub keeps
     * only CATEGORY.
     */
    public enum FilterType {
        CATEGORY
    }

    boolean showFaqCategoriesAsGrid;
    boolean showContactUsOnAppBar;
    boolean showContactUsOnFaqScreens;
    boolean showContactUsOnFaqNotHelpful;
    List<String> contactUsTags = new ArrayList<>();
    String contactUsTitle;
    List<String> tags = new ArrayList<>();
    String filteredViewTitle;
    FilterType filterType;

    public FaqOptions showFaqCategoriesAsGrid(boolean showFaqCategoriesAsGrid) {
        this.showFaqCategoriesAsGrid = showFaqCategoriesAsGrid;
        return this;
    }

    public FaqOptions showContactUsOnAppBar(boolean showContactUsOnAppBar) {
        this.showContactUsOnAppBar = showContactUsOnAppBar;
        return this;
    }

    public FaqOptions showContactUsOnFaqScreens(boolean showContactUsOnFaqScreens) {
        this.showContactUsOnFaqScreens = showContactUsOnFaqScreens;
        return this;
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean showContactUsOnFaqNotHelpful) {
        this.showContactUsOnFaqNotHelpful = showContactUsOnFaqNotHelpful;
        return this;
    }

    public FaqOptions filterContactUsByTags(List<String> tags, String title) {
        this.contactUsTags = new ArrayList<>(tags);
        this.contactUsTitle = title;
        return this;
    }

    public FaqOptions filterByTags(List<String> tags, String filteredViewTitle, FilterType filterType) {
        this.tags = new ArrayList<>(tags);
        this.filteredViewTitle = filteredViewTitle;
        this.filterType = filterType;
        return this;
    }
}
