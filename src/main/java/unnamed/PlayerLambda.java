/*
 * Holds the arguments needed to call SubscriptionsScreens.SubscriptionScreen again from a Compose
 * restart scope. invoke takes the composer and an integer, drops the integer after a null check,
 * and calls the screen with the stored modifier, strings, autoplay flag, player, callbacks and
 * flags.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerLambda implements Function2 {

	public final Modifier stateHolder;

	public final String tag;

	public final String title;

	public final boolean autoplay;

	public final ExoPlayer player;

	public final Function0 onPlay;

	public final Function0 onStop;

	public final int flags;

	public final int extraFlags;

	public PlayerLambda(Modifier stateHolder, String tag, String title, boolean autoplay, ExoPlayer player, Function0 onPlay, Function0 onStop, int flags, int extraFlags) {
		this.stateHolder = stateHolder;
		this.tag = tag;
		this.title = title;
		this.autoplay = autoplay;
		this.player = player;
		this.onPlay = onPlay;
		this.onStop = onStop;
		this.flags = flags;
		this.extraFlags = extraFlags;
	}

	@Override
	public final Object invoke(Object first, Object second) {
		Composer composer = (Composer) first;
		((Integer) second).getClass();
		// Bit 0 is forced on before updateChangedFlags; for example flags 6 becomes 7 before the
		// update, while extraFlags is passed on unchanged.
		int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
		int extraFlags = this.extraFlags;
		SubscriptionScreens.SubscriptionScreen(this.stateHolder, this.tag, this.title, this.autoplay, this.player, this.onPlay, this.onStop, composer, iUpdateChangedFlags, extraFlags);
		return Unit.INSTANCE;
	}
}
