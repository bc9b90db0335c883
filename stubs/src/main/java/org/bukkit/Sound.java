// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_PLAYER_LEVELUP,
    UI_BUTTON_CLICK,
    BLOCK_NOTE_BLOCK_BELL
}
