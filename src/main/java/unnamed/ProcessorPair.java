/*
 * Immutable pairing of a PeriodId with a PeriodSource, both fixed at construction.
 */
package unnamed;

public final class ProcessorPair {
   public final PeriodId periodId;
   public final PeriodSource period;

   public ProcessorPair(PeriodId periodId, PeriodSource period) {
      this.periodId = periodId;
      this.period = period;
   }
}
