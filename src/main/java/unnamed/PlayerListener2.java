/*
 * Holds one player object and acts as several listener types for it. The two-argument accept
 * forwards an Integer to the player and emits an event. The event-flags accept and invoke pass
 * player fields to a Source.Listener. dispatchEvent posts a task that carries an accumulator.
 */
package unnamed;

public final class PlayerListener2 implements AudioListener, CommandListener, EventListener2, Consumer2 {
    public final androidx.media3.exoplayer.e player;

    public PlayerListener2(androidx.media3.exoplayer.e eVar) {
        this.player = eVar;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        ((Integer) obj).getClass();
        // The first argument is only cast and null-checked. The second supplies the value passed
        // to both C2 calls and to the event.
        Integer integer = (Integer) obj2;
        int intValue = integer;
        androidx.media3.exoplayer.e eVar = this.player;
        eVar.L2();
        eVar.C2(1, 10, integer);
        eVar.C2(2, 10, integer);
        eVar.o.e(21, new IntEvent(intValue, 4));
    }

    @Override
    public void accept(Object obj, EventFlags eventFlags) {
        ((Source.Listener) obj).onEvents(this.player.h, new PlayerEvents(eventFlags));
    }

    public void dispatchEvent(Accumulator accumulator) {
        androidx.media3.exoplayer.e eVar = this.player;
        eVar.l.post(new TaskRunnable(7, eVar, accumulator));
    }

    @Override
    public void invoke(Object obj) {
        ((Source.Listener) obj).onAvailableCommandsChanged(this.player.U);
    }
}
