/*
 * Holds the string keys of the Intent extras for launching Dj_Text_Activity. They cover content
 * and behaviour, such as the text, a background image, landscape, hiding the text input and
 * restoring the saved art, plus theming for tabs, lists, bars, buttons, headers and seek bars.
 * Each key's value equals its constant's name, so the keys stay distinct as long as the names do.
 */
package unnamed;

/**
 * Keys of the launch extras that Dj_Text_Activity reads: what to show and how to behave, and the
 * caller's theming (resource ids or colours).
 */
public final class TextArtExtras {
    public static final String TEXT = "TEXT";
    public static final String HIDE_TEXT_INPUT = "HIDE_TEXT_INPUT";
    public static final String LANDSCAPE = "LANDSCAPE";
    public static final String BACKGROUND_IMAGE = "BACKGROUND_IMAGE";
    /**
     * A boolean flag; Dj_Next_Activity sets it to true when it opens the text screen.
     */
    public static final String RESTORE_SAVED = "RESTORE_SAVED";
    public static final String LIST_ITEM_SELECTED = "LIST_ITEM_SELECTED";
    public static final String MAIN_LAYOUT_BACKGROUND = "MAIN_LAYOUT_BACKGROUND";
    public static final String TAB_BACKGROUND = "TAB_BACKGROUND";
    public static final String TAB_COLOR = "TAB_COLOR";
    public static final String TAB_SELECTED_BACKGROUND = "TAB_SELECTED_BACKGROUND";
    public static final String BOTTOM_ICON_BACKGROUND = "BOTTOM_ICON_BACKGROUND";
    public static final String BOTTOM_BAR_COLOR = "BOTTOM_BAR_COLOR";
    public static final String BACK_BUTTON_IMAGE = "BACK_BUTTON_IMAGE";
    public static final String SAVE_BUTTON_IMAGE = "SAVE_BUTTON_IMAGE";
    public static final String TICKMARK = "TICKMARK";
    public static final String LIST_NORMAL_BACKGROUND = "LIST_NORMAL_BACKGROUND";
    public static final String LIST_NORMAL_COLOR = "LIST_NORMAL_COLOR";
    public static final String LIST_SELECTED_BACKGROUND = "LIST_SELECTED_BACKGROUND";
    public static final String LIST_SELECTED_COLOR = "LIST_SELECTED_COLOR";
    public static final String EDIT_TEXT_BACKGROUND = "EDIT_TEXT_BACKGROUND";
    public static final String EDIT_TEXT_BACKGROUND_COLOR = "EDIT_TEXT_BACKGROUND_COLOR";
    public static final String HEADER_BACKGROUND = "HEADER_BACKGROUND";
    public static final String HEADER_BACKGROUND_COLOR = "HEADER_BACKGROUND_COLOR";
    public static final String FONT_SIZE_LAYOUT_BACKGROUND = "FONT_SIZE_LAYOUT_BACKGROUND";
    public static final String FONT_SIZE_LAYOUT_BACKGROUND_COLOR = "FONT_SIZE_LAYOUT_BACKGROUND_COLOR";
    public static final String SEEKBAR_THUMB = "SEEKBAR_THUMB";
    public static final String SEEKBAR_PROGRESS = "SEEKBAR_PROGRESS";

    /**
     * The private constructor keeps this a holder of constants that is never instantiated.
     */
    private TextArtExtras() {
    }
}
