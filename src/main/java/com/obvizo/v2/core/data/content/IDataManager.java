package com.obvizo.v2.core.data.content;

import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.List;

public interface IDataManager {

    /** A page of items and the address of the next one (null when none) */
    class ItemsContainer {
        public List<GBItem> items;
        public String nextPage;
    }

    interface ItemsListener {
        void itemsRetrieved(ItemsContainer container);

        void itemsNotRetrieved();
    }
}
