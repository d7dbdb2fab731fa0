// Stand-in for the player engine's media-source interface: a type the player hands to the engine.
package com.cicada.player.utils.media;

public interface a {
}
