/*
 * Keeps one static table that maps ribbon command events to CommandItem entries for the document
 * type given to init. init(int) picks a command item list by numeric type and stores the type.
 * getInstance throws until a list exists, fills the shared LinkedHashMap from that list on first
 * use, and returns the single shared instance. All state is static, so every caller shares one
 * map; clearing it makes the next getInstance refill it from the current list and type.
 */
package com.privenex.office.ribbon.command;

import android.content.Context;

import com.privenex.akaribbon.rule.RibbonCommandEvent;

import java.util.LinkedHashMap;

public class CommandTableManager {

    private static int mDocType = 0;

    private CommandTableManager() {
        m_CommandHashMap = new LinkedHashMap<RibbonCommandEvent, CommandItem>();
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public static void init() {
        m_oCommandItemList = new CommandItemList();
    }

    public static void init(int docType) {
        // A type not matched below leaves the previous list (or null) in place, yet mDocType is
        // still overwritten.
        switch (docType) {
            case 8:
                m_oCommandItemList = new CommandItemListText();
                break;
            case 6:
            case 1:
                m_oCommandItemList = new CommandItemListWordHwp();
                break;
            case 2:
                m_oCommandItemList = new CommandItemListSheet();
                break;
            case 3:
                m_oCommandItemList = new CommandItemListSlide();
                break;
            case 5:
                m_oCommandItemList = new CommandItemListPdf();
                break;
        }
        mDocType = docType;
    }

    public static boolean isNeededToInit() {
        return m_oCommandItemList != null;
    }

    public static CommandTableManager getInstance(Context oContext) {
        if(m_oCommandItemList == null) {
            throw new IllegalStateException();
        }
        // The map is filled lazily. If the list yields an empty array, the map stays empty and
        // putItems runs again on every call.
        if (m_CommandHashMap.isEmpty()) {
            putItems();
        }
        return m_oCommandTable;
    }

    private static void putItems() {
        CommandItem[] oCommandList = m_oCommandItemList.getCommandItemArray(mDocType);
        m_CommandHashMap.clear();
        for (CommandItem oItem : oCommandList) {
            // Duplicate events keep only the later item, while LinkedHashMap keeps the key at its
            // first insertion position.
            m_CommandHashMap.put(oItem.getoEvent(), oItem);
        }
    }

    public CommandItem getItem(RibbonCommandEvent oEventKey) {
        return m_CommandHashMap.get(oEventKey);
    }

    /**
     * After clearing, the next getInstance rebuilds the map from the current list and mDocType.
     */
    public void clearCommandHashMap() {
        if (m_CommandHashMap != null) {
            m_CommandHashMap.clear();
        }
    }

    private static LinkedHashMap<RibbonCommandEvent, CommandItem> m_CommandHashMap;

    private static CommandItemList m_oCommandItemList;
    /**
     * The constructor is what creates the shared map, so this eager instance makes
     * m_CommandHashMap non-null before any static method can run.
     */
    private static CommandTableManager m_oCommandTable = new CommandTableManager();
}
