/*
 * A no-argument factory that builds a new parser or resolver object each time it is invoked,
 * choosing the class by the index fixed at construction. The shared resolver class is built with
 * argument 1 for index 2, and with argument 2 for every unmatched index.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComponentFactory2 extends LambdaBase implements Function0 {
    /**
     * Selects the product in invoke and never changes after construction, so one factory instance
     * always yields objects of the same class.
     */
    public final int index;

    public ComponentFactory2(final DivComponents components, final int index) {
        super(0);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 28 have explicit cases, mostly in trios of entity parser, template parser
        // and template resolver; for example 3, 4 and 5 give the Beta trio.
        switch (this.index) {
            case 0 :
                return new AlphaEntityParser();
            case 1 :
                return new AlphaTemplateParser();
            case 2 :
                return new SharedTemplateResolver(1);
            case 3 :
                return new BetaEntityParser();
            case 4 :
                return new BetaTemplateParser();
            case 5 :
                return new BetaTemplateResolver();
            case 6 :
                return new GammaEntityParser();
            case 7 :
                return new GammaTemplateParser();
            case 8 :
                return new GammaTemplateResolver();
            case 9 :
                return new DeltaEntityParser();
            case 10 :
                return new DeltaTemplateParser();
            case 11 :
                return new DeltaTemplateResolver();
            case 12 :
                return new EpsilonEntityParser();
            case 13 :
                return new EpsilonTemplateParser();
            case 14 :
                return new EpsilonTemplateResolver();
            case 15 :
                return new ZetaEntityParser();
            case 16 :
                return new ZetaTemplateParser();
            case 17 :
                return new ZetaTemplateResolver();
            case 18 :
                return new EtaEntityParser();
            case 19 :
                return new EtaTemplateParser();
            case 20 :
                return new EtaTemplateResolver();
            case 21 :
                return new ThetaEntityParser();
            case 22 :
                return new ThetaTemplateParser();
            case 23 :
                return new ThetaTemplateResolver();
            case 24 :
                return new IotaEntityParser();
            case 25 :
                return new IotaTemplateParser();
            case 26 :
                return new IotaTemplateResolver();
            case 27 :
                return new KappaEntityParser();
            case 28 :
                return new KappaTemplateParser();
            // Index 29, any negative index and any value above 29 all land here, so an
            // out-of-range index yields a resolver rather than an error.
            default :
                return new SharedTemplateResolver(2);
        }
    }
}
