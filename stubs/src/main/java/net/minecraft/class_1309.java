// Stand-in for the game's net.minecraft.world.entity.LivingEntity (intermediary class_1309): an entity with hands that can sleep.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private class_2338 sleepingPos;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
    }

    public abstract class_1799 getItemInHand(class_1268 hand);

    public abstract void setItemInHand(class_1268 hand, class_1799 stack);

    public void method_6122(class_1268 hand, class_1799 stack) { setItemInHand(hand, stack); }

    public class_1799 getMainHandItem() { return getItemInHand(class_1268.MAIN_HAND); }

    public class_1799 method_6047() { return getMainHandItem(); }

    public class_1799 getOffhandItem() { return getItemInHand(class_1268.OFF_HAND); }

    public class_1799 method_6079() { return getOffhandItem(); }

    public boolean isSleeping() { return sleepingPos != null; }

    public void startSleeping(class_2338 pos) { sleepingPos = pos; }

    public void stopSleeping() { sleepingPos = null; }

    /** die: the entity dies and, on the server, drops what it carries. */
    public void die() {
        if (!level().isClientSide()) method_16078();
    }

    /** Drops what the entity carries when it dies; a plain living entity carries nothing of its own. */
    protected void method_16078() {
    }
}
