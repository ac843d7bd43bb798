/*
 * A Serializable list entry that wraps a schedule Item together with its position, with view type
 * code 1.
 */
package app.vellario.adapter;

import app.data.model.Item;

import java.io.Serializable;

public class ScheduleItem extends ListItem implements Serializable {

    private Item schedule;
    private int index;

    public ScheduleItem(Item schedule, int index) {
        this.schedule = schedule;
        this.index = index;
    }

    @Override
    public int getType() {
        return 1;
    }

    public Item getSchedule() {
        return schedule;
    }
}
