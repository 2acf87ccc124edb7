/*
 * Holds small enum sets for display, module, profile field and tab template choices.
 */
package com.obvizo.v2.data;

public class SettingsConstants {

    public enum BulletDisplayType { DATE, HOUR }

    public enum ModuleType { CHAT, LOYALTY, COUPONING }

    public enum ProfileFieldState { VISIBLE, HIDDEN, PRIVATE }

    public enum ProfileFieldType { NAME, DESCRIPTION, LOCATION, OTHER }

    public enum TabTemplate { MATERIAL, BLOCK, CAPSULE }
}
