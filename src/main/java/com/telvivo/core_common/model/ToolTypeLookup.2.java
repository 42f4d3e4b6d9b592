package com.telvivo.core_common.model;

// Accessors that resolve editor tool types through property delegates.
public final class ToolTypeLookup {

  /**
   * Each accessor reads delegate toolTypeN together with toolProperties[N]. The number in the
   * method name, the delegate field and the array index must all match. If one is changed on its
   * own, a delegate is silently paired with another property and no error is raised.
   */
  public final EditorToolTypes getToolType771() {
      // The result of getValue is cast to EditorToolTypes. A delegate that yields any other type
      // fails here with ClassCastException. A null result passes the cast and reaches the caller
      // as null.
      return (EditorToolTypes) EditorToolTypes.toolType771.getValue(this, toolProperties[771]);
  }

  /**
   * This class stores nothing itself. Every call goes back to the delegate, so callers see
   * whatever the delegate returns at the moment of the call. Holding on to the returned value does
   * not keep it in step with later changes.
   */
  public final EditorToolTypes getToolType733() {
      return (EditorToolTypes) EditorToolTypes.toolType733.getValue(this, toolProperties[733]);
  }

  public final EditorToolTypes getToolType645() {
      return (EditorToolTypes) EditorToolTypes.toolType645.getValue(this, toolProperties[645]);
  }

  public final EditorToolTypes getToolType769() {
      return (EditorToolTypes) EditorToolTypes.toolType769.getValue(this, toolProperties[769]);
  }

  public final EditorToolTypes getToolType730() {
      return (EditorToolTypes) EditorToolTypes.toolType730.getValue(this, toolProperties[730]);
  }

  public final EditorToolTypes getToolType644() {
      return (EditorToolTypes) EditorToolTypes.toolType644.getValue(this, toolProperties[644]);
  }

  public final EditorToolTypes getToolType767() {
      return (EditorToolTypes) EditorToolTypes.toolType767.getValue(this, toolProperties[767]);
  }

  public final EditorToolTypes getToolType703() {
      return (EditorToolTypes) EditorToolTypes.toolType703.getValue(this, toolProperties[703]);
  }

  public final EditorToolTypes getToolType638() {
      return (EditorToolTypes) EditorToolTypes.toolType638.getValue(this, toolProperties[638]);
  }

  public final EditorToolTypes getToolType449() {
      return (EditorToolTypes) EditorToolTypes.toolType449.getValue(this, toolProperties[449]);
  }

  public final EditorToolTypes getToolType719() {
      return (EditorToolTypes) EditorToolTypes.toolType719.getValue(this, toolProperties[719]);
  }

  public final EditorToolTypes getToolType735() {
      return (EditorToolTypes) EditorToolTypes.toolType735.getValue(this, toolProperties[735]);
  }

  public final EditorToolTypes getToolType643() {
      return (EditorToolTypes) EditorToolTypes.toolType643.getValue(this, toolProperties[643]);
  }

  public final EditorToolTypes getToolType448() {
      return (EditorToolTypes) EditorToolTypes.toolType448.getValue(this, toolProperties[448]);
  }

  public final EditorToolTypes getToolType692() {
      return (EditorToolTypes) EditorToolTypes.toolType692.getValue(this, toolProperties[692]);
  }

  public final EditorToolTypes getToolType706() {
      return (EditorToolTypes) EditorToolTypes.toolType706.getValue(this, toolProperties[706]);
  }

  public final EditorToolTypes getToolType639() {
      return (EditorToolTypes) EditorToolTypes.toolType639.getValue(this, toolProperties[639]);
  }

  public final EditorToolTypes getToolType454() {
      return (EditorToolTypes) EditorToolTypes.toolType454.getValue(this, toolProperties[454]);
  }

  public final EditorToolTypes getToolType701() {
      return (EditorToolTypes) EditorToolTypes.toolType701.getValue(this, toolProperties[701]);
  }

  public final EditorToolTypes getToolType695() {
      return (EditorToolTypes) EditorToolTypes.toolType695.getValue(this, toolProperties[695]);
  }

  public final EditorToolTypes getToolType640() {
      return (EditorToolTypes) EditorToolTypes.toolType640.getValue(this, toolProperties[640]);
  }

  public final EditorToolTypes getToolType451() {
      return (EditorToolTypes) EditorToolTypes.toolType451.getValue(this, toolProperties[451]);
  }

  public final EditorToolTypes getToolType716() {
      return (EditorToolTypes) EditorToolTypes.toolType716.getValue(this, toolProperties[716]);
  }

  public final EditorToolTypes getToolType737() {
      return (EditorToolTypes) EditorToolTypes.toolType737.getValue(this, toolProperties[737]);
  }

  public final EditorToolTypes getToolType661() {
      return (EditorToolTypes) EditorToolTypes.toolType661.getValue(this, toolProperties[661]);
  }

  public final EditorToolTypes getToolType447() {
      return (EditorToolTypes) EditorToolTypes.toolType447.getValue(this, toolProperties[447]);
  }

  public final EditorToolTypes getToolType678() {
      return (EditorToolTypes) EditorToolTypes.toolType678.getValue(this, toolProperties[678]);
  }

  public final EditorToolTypes getToolType712() {
      return (EditorToolTypes) EditorToolTypes.toolType712.getValue(this, toolProperties[712]);
  }

  public final EditorToolTypes getToolType659() {
      return (EditorToolTypes) EditorToolTypes.toolType659.getValue(this, toolProperties[659]);
  }

  public final EditorToolTypes getToolType450() {
      return (EditorToolTypes) EditorToolTypes.toolType450.getValue(this, toolProperties[450]);
  }

  public final EditorToolTypes getToolType693() {
      return (EditorToolTypes) EditorToolTypes.toolType693.getValue(this, toolProperties[693]);
  }

  public final EditorToolTypes getToolType736() {
      return (EditorToolTypes) EditorToolTypes.toolType736.getValue(this, toolProperties[736]);
  }

  public final EditorToolTypes getToolType660() {
      return (EditorToolTypes) EditorToolTypes.toolType660.getValue(this, toolProperties[660]);
  }

  public final EditorToolTypes getToolType445() {
      return (EditorToolTypes) EditorToolTypes.toolType445.getValue(this, toolProperties[445]);
  }

  public final EditorToolTypes getToolType729() {
      return (EditorToolTypes) EditorToolTypes.toolType729.getValue(this, toolProperties[729]);
  }

  public final EditorToolTypes getToolType690() {
      return (EditorToolTypes) EditorToolTypes.toolType690.getValue(this, toolProperties[690]);
  }

  public final EditorToolTypes getToolType663() {
      return (EditorToolTypes) EditorToolTypes.toolType663.getValue(this, toolProperties[663]);
  }

  public final EditorToolTypes getToolType446() {
      return (EditorToolTypes) EditorToolTypes.toolType446.getValue(this, toolProperties[446]);
  }

  public final EditorToolTypes getToolType725() {
      return (EditorToolTypes) EditorToolTypes.toolType725.getValue(this, toolProperties[725]);
  }

  public final EditorToolTypes getToolType718() {
      return (EditorToolTypes) EditorToolTypes.toolType718.getValue(this, toolProperties[718]);
  }

  public final EditorToolTypes getToolType658() {
      return (EditorToolTypes) EditorToolTypes.toolType658.getValue(this, toolProperties[658]);
  }

  public final EditorToolTypes getToolType452() {
      return (EditorToolTypes) EditorToolTypes.toolType452.getValue(this, toolProperties[452]);
  }

  public final EditorToolTypes getToolType734() {
      return (EditorToolTypes) EditorToolTypes.toolType734.getValue(this, toolProperties[734]);
  }

  public final EditorToolTypes getToolType689() {
      return (EditorToolTypes) EditorToolTypes.toolType689.getValue(this, toolProperties[689]);
  }

  public final EditorToolTypes getToolType657() {
      return (EditorToolTypes) EditorToolTypes.toolType657.getValue(this, toolProperties[657]);
  }

  public final EditorToolTypes getToolType455() {
      return (EditorToolTypes) EditorToolTypes.toolType455.getValue(this, toolProperties[455]);
  }

  public final EditorToolTypes getToolType705() {
      return (EditorToolTypes) EditorToolTypes.toolType705.getValue(this, toolProperties[705]);
  }

  public final EditorToolTypes getToolType776() {
      return (EditorToolTypes) EditorToolTypes.toolType776.getValue(this, toolProperties[776]);
  }

  public final EditorToolTypes getToolType662() {
      return (EditorToolTypes) EditorToolTypes.toolType662.getValue(this, toolProperties[662]);
  }

  public final EditorToolTypes getToolType739() {
      return (EditorToolTypes) EditorToolTypes.toolType739.getValue(this, toolProperties[739]);
  }

  public final EditorToolTypes getToolType711() {
      return (EditorToolTypes) EditorToolTypes.toolType711.getValue(this, toolProperties[711]);
  }

  public final EditorToolTypes getToolType777() {
      return (EditorToolTypes) EditorToolTypes.toolType777.getValue(this, toolProperties[777]);
  }

  public final EditorToolTypes getToolType655() {
      return (EditorToolTypes) EditorToolTypes.toolType655.getValue(this, toolProperties[655]);
  }

  public final EditorToolTypes getToolType751() {
      return (EditorToolTypes) EditorToolTypes.toolType751.getValue(this, toolProperties[751]);
  }

  public final EditorToolTypes getToolType699() {
      return (EditorToolTypes) EditorToolTypes.toolType699.getValue(this, toolProperties[699]);
  }

  public final EditorToolTypes getToolType775() {
      return (EditorToolTypes) EditorToolTypes.toolType775.getValue(this, toolProperties[775]);
  }

  public final EditorToolTypes getToolType656() {
      return (EditorToolTypes) EditorToolTypes.toolType656.getValue(this, toolProperties[656]);
  }

  public final EditorToolTypes getToolType758() {
      return (EditorToolTypes) EditorToolTypes.toolType758.getValue(this, toolProperties[758]);
  }

  public final EditorToolTypes getToolType726() {
      return (EditorToolTypes) EditorToolTypes.toolType726.getValue(this, toolProperties[726]);
  }

  /**
   * 779 is the highest index read in this class, so toolProperties needs at least 780 entries.
   * With a shorter array this getter, and every other one above the array's length, throws
   * ArrayIndexOutOfBoundsException when first called, not when the object is built.
   */
  public final EditorToolTypes getToolType779() {
      return (EditorToolTypes) EditorToolTypes.toolType779.getValue(this, toolProperties[779]);
  }

  /**
   * Index 0 is handled exactly like every other slot. The code gives it no meaning as a default or
   * fallback entry.
   */
  public final EditorToolTypes getToolType0() {
      return (EditorToolTypes) EditorToolTypes.toolType0.getValue(this, toolProperties[0]);
  }

  public final EditorToolTypes getToolType748() {
      return (EditorToolTypes) EditorToolTypes.toolType748.getValue(this, toolProperties[748]);
  }

  public final EditorToolTypes getToolType738() {
      return (EditorToolTypes) EditorToolTypes.toolType738.getValue(this, toolProperties[738]);
  }

  public final EditorToolTypes getToolType774() {
      return (EditorToolTypes) EditorToolTypes.toolType774.getValue(this, toolProperties[774]);
  }

  public final EditorToolTypes getToolType742() {
      return (EditorToolTypes) EditorToolTypes.toolType742.getValue(this, toolProperties[742]);
  }

  public final EditorToolTypes getToolType680() {
      return (EditorToolTypes) EditorToolTypes.toolType680.getValue(this, toolProperties[680]);
  }

  public final EditorToolTypes getToolType778() {
      return (EditorToolTypes) EditorToolTypes.toolType778.getValue(this, toolProperties[778]);
  }

  public final EditorToolTypes getToolType740() {
      return (EditorToolTypes) EditorToolTypes.toolType740.getValue(this, toolProperties[740]);
  }

  public final EditorToolTypes getToolType732() {
      return (EditorToolTypes) EditorToolTypes.toolType732.getValue(this, toolProperties[732]);
  }

  public final EditorToolTypes getToolType773() {
      return (EditorToolTypes) EditorToolTypes.toolType773.getValue(this, toolProperties[773]);
  }

  public final EditorToolTypes getToolType753() {
      return (EditorToolTypes) EditorToolTypes.toolType753.getValue(this, toolProperties[753]);
  }

  public final EditorToolTypes getToolType702() {
      return (EditorToolTypes) EditorToolTypes.toolType702.getValue(this, toolProperties[702]);
  }

  /**
   * Indices 98 to 102 are used here as a run. Together with 0, 39 and 50 they sit far below the
   * 445 to 779 range that most getters use. A getter's number cannot be taken to lie inside one
   * range.
   */
  public final EditorToolTypes getToolType102() {
      return (EditorToolTypes) EditorToolTypes.toolType102.getValue(this, toolProperties[102]);
  }

  public final EditorToolTypes getToolType743() {
      return (EditorToolTypes) EditorToolTypes.toolType743.getValue(this, toolProperties[743]);
  }

  public final EditorToolTypes getToolType685() {
      return (EditorToolTypes) EditorToolTypes.toolType685.getValue(this, toolProperties[685]);
  }

  public final EditorToolTypes getToolType99() {
      return (EditorToolTypes) EditorToolTypes.toolType99.getValue(this, toolProperties[99]);
  }

  public final EditorToolTypes getToolType761() {
      return (EditorToolTypes) EditorToolTypes.toolType761.getValue(this, toolProperties[761]);
  }

  public final EditorToolTypes getToolType704() {
      return (EditorToolTypes) EditorToolTypes.toolType704.getValue(this, toolProperties[704]);
  }

  public final EditorToolTypes getToolType100() {
      return (EditorToolTypes) EditorToolTypes.toolType100.getValue(this, toolProperties[100]);
  }

  public final EditorToolTypes getToolType756() {
      return (EditorToolTypes) EditorToolTypes.toolType756.getValue(this, toolProperties[756]);
  }

  public final EditorToolTypes getToolType731() {
      return (EditorToolTypes) EditorToolTypes.toolType731.getValue(this, toolProperties[731]);
  }

  public final EditorToolTypes getToolType98() {
      return (EditorToolTypes) EditorToolTypes.toolType98.getValue(this, toolProperties[98]);
  }

  public final EditorToolTypes getToolType741() {
      return (EditorToolTypes) EditorToolTypes.toolType741.getValue(this, toolProperties[741]);
  }

  public final EditorToolTypes getToolType710() {
      return (EditorToolTypes) EditorToolTypes.toolType710.getValue(this, toolProperties[710]);
  }

  public final EditorToolTypes getToolType101() {
      return (EditorToolTypes) EditorToolTypes.toolType101.getValue(this, toolProperties[101]);
  }

  public final EditorToolTypes getToolType762() {
      return (EditorToolTypes) EditorToolTypes.toolType762.getValue(this, toolProperties[762]);
  }

  public final EditorToolTypes getToolType708() {
      return (EditorToolTypes) EditorToolTypes.toolType708.getValue(this, toolProperties[708]);
  }

  /**
   * The methods are not in numeric order, and the numbers used have large gaps. The set of indices
   * in use can only be found by reading every method, not from the first and last one. A new
   * accessor can go anywhere in the class, but it must use an index that matches its own delegate
   * field.
   */
  public final EditorToolTypes getToolType50() {
      return (EditorToolTypes) EditorToolTypes.toolType50.getValue(this, toolProperties[50]);
  }

  public final EditorToolTypes getToolType752() {
      return (EditorToolTypes) EditorToolTypes.toolType752.getValue(this, toolProperties[752]);
  }

  public final EditorToolTypes getToolType707() {
      return (EditorToolTypes) EditorToolTypes.toolType707.getValue(this, toolProperties[707]);
  }

  /**
   * 39 is the lowest index after 0. Like every entry, it relies on toolProperties[39] being the
   * property that belongs to toolType39.
   */
  public final EditorToolTypes getToolType39() {
      return (EditorToolTypes) EditorToolTypes.toolType39.getValue(this, toolProperties[39]);
  }
}
