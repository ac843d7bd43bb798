/*
 * Row that holds one Player and has type code 1, so PlayerAdapter binds it as a single-span player
 * cell.
 */
package app.ui.players.adapter;

import app.data.model.Player;

import java.io.Serializable;

public class PlayerRow extends Row implements Serializable {

    public PlayerRow(Player player, int position) {
        super();

        this.player = player;
        this.position = position;
    }

    @Override
    public int getType() {
        return 1;
    }

    public Player getPlayer() {
        return player;
    }

    private Player player;
    private int position;
}
