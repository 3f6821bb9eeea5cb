// Stand-in for the Bukkit API: the colour codes the plug-ins use.
package org.bukkit;

public enum ChatColor {
  /**
   * Only GOLD is defined here, unlike Bukkit's ChatColor, which has every colour and format code.
   */
  GOLD('6');

  public static final char COLOR_CHAR = '\u00A7';
  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "" + COLOR_CHAR + code;
  }

  /** Turns altColorChar followed by a colour or format code into the section-sign form. */
  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    char[] b = textToTranslate.toCharArray();
    for (int i = 0; i < b.length - 1; i++) {
      if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) > -1) {
        b[i] = COLOR_CHAR;
        b[i + 1] = Character.toLowerCase(b[i + 1]);
      }
    }
    return new String(b);
  }
}
