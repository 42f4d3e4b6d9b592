/*
 * Function0 that builds a new parser on each call, choosing its class by index. Indexes 0 to 28
 * each map to a fixed class; 11, 26 and every other index produce a SelectingParser with arguments
 * 16, 17 and 18 respectively.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory extends LambdaBase implements Function0 {
    public final int index;

    public ObjectFactory(DivComponents divComponents, int i) {
        super(0);
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each case creates a fresh object, and nothing is cached, so two calls with the same
        // index return distinct instances.
        switch (this.index) {
            case 0:
                return new AcornParser();
            case 1:
                return new BirchParser();
            case 2:
                return new CedarParser();
            case 3:
                return new DahliaParser();
            case 4:
                return new ElmParser();
            case 5:
                return new FernParser();
            case 6:
                return new GingerParser();
            case 7:
                return new HazelParser();
            case 8:
                return new IrisParser();
            case 9:
                return new JuniperParser();
            case 10:
                return new KelpParser();
            case 11:
                // This argument is the only difference between case 11, case 26 and the default
                // branch.
                return new SelectingParser(16);
            case 12:
                return new LaurelParser();
            case 13:
                return new MapleParser();
            case 14:
                return new NettleParser();
            case 15:
                return new OakParser();
            case 16:
                return new PoppyParser();
            case 17:
                return new QuinceParser();
            case 18:
                return new RowanParser();
            case 19:
                return new SageParser();
            case 20:
                return new ThymeParser();
            case 21:
                return new TulipParser();
            case 22:
                return new VetchParser();
            case 23:
                return new WalnutParser();
            case 24:
                return new YewParser();
            case 25:
                return new ZinniaParser();
            case 26:
                return new SelectingParser(17);
            case 27:
                return new BasilParser();
            case 28:
                return new CloverParser();
            // Any index outside 0 to 28, including a negative one, lands here.
            default:
                return new SelectingParser(18);
        }
    }
}
