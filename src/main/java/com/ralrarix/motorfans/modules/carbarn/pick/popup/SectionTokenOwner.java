/*
 * Gives an item the letter of the section it is listed under.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

/**
 * An item that belongs to a letter section.
 */
public interface SectionTokenOwner {
    String getSectionKey();
}
