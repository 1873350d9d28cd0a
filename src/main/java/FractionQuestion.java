/*
 * Builds random fraction, decimal and percent practice questions and grades the typed answers. The
 * constructor fills the button labels and three fraction tables, and setLevel picks a difficulty
 * from 0 to 2. generate maps the checked buttons to question kinds, narrows them by level, and
 * avoids repeating the previous kind or text. It writes questionText and the expected answer into
 * answerValue, answerFraction, answerInt or answerMixed, and sets answerKind to say which of those
 * holds it. getAnswerString and checkAnswer read only that shared state, so they give meaningful
 * results only after a call to generate.
 */
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * a class for questions that know how to decide what question to ask, 
 * create that question, and then check the answer a user gives to that
 * question.  Fraction questions are also given a kind, but also have 
 * an embedded level.
 */

public class FractionQuestion extends BaseExercise {
  /**
   * Only 0, 1, 4, 5 and 6 are ever stored in answerKind: a decimal value, a fraction, a percent, a
   * whole number and a mixed number. The other constants name question kinds in generate,
   * alongside the plain numbers 10 to 20 used there.
   */
  private final int zeroKind = 0;
  private final int oneKind = 1;
  private final int twoKind = 2;
  private final int threeKind = 3;
  private final int fourKind = 4;
  private final int fiveKind = 5;
  private final int sixKind = 6;
  private final int sevenKind = 7;
  private final int eightKind = 8;
  private final int nineKind = 9;
  /**
   * In the fraction helpers the maximum scaled denominator is this value integer-divided by the
   * base denominator, so 1/6 can be scaled at most by 20/6 = 3.
   */
  private final int twentyLimit = 20;
  private final int fiftyLimit = 50;
  private final int hundredLimit = 100;

  //
  // these are all of the fractions we want as answers for various questions
  //
  private SimpleFraction[][] simpleFractionGroups;
  /**
   * Holds sixths and ninths. They are reached only through randomFractionFromTables, which
   * randomAnyFraction also calls.
   */
  private SimpleFraction[]   ninthFractions;
  /**
   * Holds sevenths, twelfths and the eighths with odd numerators, and is used only by
   * randomAnyFraction at level 2.
   */
  private SimpleFraction[]   otherProperFractions;

  //
  // for tracking uniqueness of selected questions
  //
  private int    lastKind = -1;
  /**
   * The text of the previous question; generate keeps drawing until the new text differs from
   * this.
   */
  private String lastText = "";

  //
  // question and answers
  //
  private int           level = 0;
  private String        questionText;
  /**
   * The expected fraction when answerKind is oneKind; generate stores it reduced for every kind
   * except the larger-of-two comparison.
   */
  private SimpleFraction answerFraction;
  private double         answerValue;
  private int           answerInt;
  /**
   * Cleared at the start of each generate call and set only for kinds 19 and 20. When it is
   * non-null, the answer is checked and shown as a mixed number.
   */
  private MixedNumber   answerMixed;

  /**
   * Builds one exercise object. Its fraction tables are fixed after construction, and each later
   * generate call replaces the question and answer state.
   */
  public FractionQuestion () {
    // one label for each of the ten groups of question kinds
    buttonLabels = new String[10];
    // The index of each label is the index generate reads from buttonsChecked, so button i selects
    // the kinds in kindsButton{i}.
    buttonLabels[0] = strings[42];
    buttonLabels[1] = strings[35];
    buttonLabels[2] = strings[34];
    buttonLabels[3] = strings[36];
    buttonLabels[4] = strings[43];
    buttonLabels[5] = strings[37];
    buttonLabels[6] = strings[41];
    buttonLabels[7] = strings[38];
    buttonLabels[8] = strings[40];
    buttonLabels[9] = strings[39];
    initSimpleFractions ();
    initNinthFractions ();
    initOtherFractions ();
    level = 0;
  }

  /**
   * Each of the 13 groups lists equal-valued forms of one proper fraction, with denominators no
   * larger than 16. For example, group 0 holds 1/2 through 8/16.
   */
  private void initSimpleFractions () {
    simpleFractionGroups = new SimpleFraction[13][];
    simpleFractionGroups[0] = new SimpleFraction[7];
    simpleFractionGroups[0][0] = new SimpleFraction (1,2);
    simpleFractionGroups[0][1] = new SimpleFraction (2,4);
    simpleFractionGroups[0][2] = new SimpleFraction (3,6);
    simpleFractionGroups[0][3] = new SimpleFraction (4,8);
    simpleFractionGroups[0][4] = new SimpleFraction (5,10);
    simpleFractionGroups[0][5] = new SimpleFraction (6,12);
    simpleFractionGroups[0][6] = new SimpleFraction (8,16);
    simpleFractionGroups[1] = new SimpleFraction[4];
    simpleFractionGroups[1][0] = new SimpleFraction (1,3);
    simpleFractionGroups[1][1] = new SimpleFraction (2,6);
    simpleFractionGroups[1][2] = new SimpleFraction (4,12);
    simpleFractionGroups[1][3] = new SimpleFraction (5,15);
    simpleFractionGroups[2] = new SimpleFraction[4];
    simpleFractionGroups[2][0] = new SimpleFraction (2,3);
    simpleFractionGroups[2][1] = new SimpleFraction (4,6);
    simpleFractionGroups[2][2] = new SimpleFraction (8,12);
    simpleFractionGroups[2][3] = new SimpleFraction (10,15);
    simpleFractionGroups[3] = new SimpleFraction[4];
    simpleFractionGroups[3][0] = new SimpleFraction (1,4);
    simpleFractionGroups[3][1] = new SimpleFraction (2,8);
    simpleFractionGroups[3][2] = new SimpleFraction (3,12);
    simpleFractionGroups[3][3] = new SimpleFraction (4,16);
    simpleFractionGroups[4] = new SimpleFraction[4];
    simpleFractionGroups[4][0] = new SimpleFraction (3,4);
    simpleFractionGroups[4][1] = new SimpleFraction (6,8);
    simpleFractionGroups[4][2] = new SimpleFraction (9,12);
    simpleFractionGroups[4][3] = new SimpleFraction (12,16);
    simpleFractionGroups[5] = new SimpleFraction[3];
    simpleFractionGroups[5][0] = new SimpleFraction (1,5);
    simpleFractionGroups[5][1] = new SimpleFraction (2,10);
    simpleFractionGroups[5][2] = new SimpleFraction (3,15);
    simpleFractionGroups[6] = new SimpleFraction[3];
    simpleFractionGroups[6][0] = new SimpleFraction (2,5);
    simpleFractionGroups[6][1] = new SimpleFraction (4,10);
    simpleFractionGroups[6][2] = new SimpleFraction (6,15);
    simpleFractionGroups[7] = new SimpleFraction[3];
    simpleFractionGroups[7][0] = new SimpleFraction (3,5);
    simpleFractionGroups[7][1] = new SimpleFraction (6,10);
    simpleFractionGroups[7][2] = new SimpleFraction (9,15);
    simpleFractionGroups[8] = new SimpleFraction[3];
    simpleFractionGroups[8][0] = new SimpleFraction (4,5);
    simpleFractionGroups[8][1] = new SimpleFraction (8,10);
    simpleFractionGroups[8][2] = new SimpleFraction (12,15);
    simpleFractionGroups[9] = new SimpleFraction[1];
    simpleFractionGroups[9][0] = new SimpleFraction (1,10);
    simpleFractionGroups[10] = new SimpleFraction[1];
    simpleFractionGroups[10][0] = new SimpleFraction (3,10);
    simpleFractionGroups[11] = new SimpleFraction[1];
    simpleFractionGroups[11][0] = new SimpleFraction (7,10);
    simpleFractionGroups[12] = new SimpleFraction[1];
    simpleFractionGroups[12][0] = new SimpleFraction (9,10);
  }

  private SimpleFraction randomSimpleFraction () {
    // Choosing the group first makes every value equally likely, however many forms it has: 1/2
    // with seven forms and 1/10 with one both come up 1 time in 13.
    int group = MathExercises.getRandom().nextIndex (simpleFractionGroups.length);
    int mem   = MathExercises.getRandom().nextIndex (simpleFractionGroups[group].length);
    return simpleFractionGroups[group][mem];
  }

  /**
   * These fractions sit outside the main groups and are added only at higher levels.
   */
  private void initNinthFractions () {
    ninthFractions = new SimpleFraction[10];
    ninthFractions[0] = new SimpleFraction (1,6);
    ninthFractions[1] = new SimpleFraction (5,6);
    ninthFractions[2] = new SimpleFraction (1,9);
    ninthFractions[3] = new SimpleFraction (2,9);
    ninthFractions[4] = new SimpleFraction (3,9);
    ninthFractions[5] = new SimpleFraction (4,9);
    ninthFractions[6] = new SimpleFraction (5,9);
    ninthFractions[7] = new SimpleFraction (6,9);
    ninthFractions[8] = new SimpleFraction (7,9);
    ninthFractions[9] = new SimpleFraction (8,9);
  }

  /**
   * Splits one draw over 23 slots. The 13 simple groups take the first 13 and the ten sixths and
   * ninths take the rest, so each ninths-table entry is as likely as a whole simple group.
   */
  private SimpleFraction randomFractionFromTables () {
    int which = MathExercises.getRandom().nextIndex (simpleFractionGroups.length+ninthFractions.length);
    if (which>=simpleFractionGroups.length) {
      int sfIndex = which-simpleFractionGroups.length;
      SimpleFraction sf = ninthFractions[sfIndex];
      // Integer division caps the scaled denominator near 20. For 2/9 the limit is 20/9 = 2, so
      // the result is 2/9 or 4/18.
      int limit = twentyLimit/sf.getDenominator();
      int mul   = MathExercises.getRandom().nextInt (1,limit);
      return new SimpleFraction (sf.getNumerator()*mul,sf.getDenominator()*mul);
    } else {
      SimpleFraction sf = randomSimpleFraction();
      int limit = twentyLimit/sf.getDenominator();
      // Simple-group fractions are scaled by at least 2, so a level-1 fraction from a group is
      // always shown in a form with a larger denominator.
      int mul   = MathExercises.getRandom().nextInt (2,limit);
      return new SimpleFraction (sf.getNumerator()*mul,sf.getDenominator()*mul);
    }
  }

  private void initOtherFractions () {
    otherProperFractions = new SimpleFraction[14];
    otherProperFractions[0] = new SimpleFraction (1,7);
    otherProperFractions[1] = new SimpleFraction (2,7);
    otherProperFractions[2] = new SimpleFraction (3,7);
    otherProperFractions[3] = new SimpleFraction (4,7);
    otherProperFractions[4] = new SimpleFraction (5,7);
    otherProperFractions[5] = new SimpleFraction (6,7);
    otherProperFractions[6] = new SimpleFraction (1,8);
    otherProperFractions[7] = new SimpleFraction (3,8);
    otherProperFractions[8] = new SimpleFraction (5,8);
    otherProperFractions[9] = new SimpleFraction (7,8);
    otherProperFractions[10] = new SimpleFraction (1,12);
    otherProperFractions[11] = new SimpleFraction (5,12);
    otherProperFractions[12] = new SimpleFraction (7,12);
    otherProperFractions[13] = new SimpleFraction (11,12);
  }

  /**
   * Splits one draw over 13 + 10 + 14 = 37 slots: simple groups, then the ninths table, then the
   * other proper fractions.
   */
  private SimpleFraction randomAnyFraction () {
    int which = MathExercises.getRandom().nextIndex (simpleFractionGroups.length+ninthFractions.length+otherProperFractions.length);
    if (which>=simpleFractionGroups.length+ninthFractions.length) {
      int sfIndex = which-(simpleFractionGroups.length+ninthFractions.length);
      SimpleFraction sf = otherProperFractions[sfIndex];
      // For 3/7 the limit is 20/7 = 2, giving 3/7 or 6/14.
      int limit = twentyLimit/sf.getDenominator();
      int mul   = MathExercises.getRandom().nextInt (1,limit);
      return new SimpleFraction (sf.getNumerator()*mul,sf.getDenominator()*mul);
    } else if (which>=simpleFractionGroups.length) {
      // This branch takes a fraction that randomFractionFromTables has already scaled, then scales
      // it again by at least 2, computing the limit from the already-scaled denominator.
      SimpleFraction sf = randomFractionFromTables();
      int limit = twentyLimit/sf.getDenominator();
      int mul   = MathExercises.getRandom().nextInt (2,limit);
      return new SimpleFraction (sf.getNumerator()*mul,sf.getDenominator()*mul);
    } else {
      SimpleFraction sf = randomSimpleFraction();
      int limit = twentyLimit/sf.getDenominator();
      int mul   = MathExercises.getRandom().nextInt (2,limit);
      return new SimpleFraction (sf.getNumerator()*mul,sf.getDenominator()*mul);
    }
  }

  /**
   * Sets the difficulty of every fraction-based kind. Level 0 gives table forms unscaled, level 1
   * gives scaled table fractions and level 2 also draws on the sevenths, eighths and twelfths. All
   * three sources give proper fractions.
   */
  private SimpleFraction pickFraction (int level) {
    SimpleFraction f = null;
    switch (level) {
      // With no break, the default case runs on into case 0 after printing the message.
      default: {
        // an unknown level is reported and then treated as level 0
        System.err.println (strings[44]);
      }
      case 0: {
        f = randomSimpleFraction();
      } break;
      case 1: {
        f = randomFractionFromTables();
      } break;
      case 2: {
        f = randomAnyFraction();
      } break;
    }
    return f;
  }

  /**
   * Gives a fraction with a one-, two- or three-digit numerator over 10, 100 or 1000 by level. For
   * example, level 1 with num 37 gives 37/100.
   */
  private SimpleFraction randomPowerOfTenFraction (int level) {
    int num = 1, den = 10;
    switch (level) {
      default: {
        // an unknown level is reported and then treated as level 0
        System.err.println (strings[0]);
      }
      case 0: {
        num = MathExercises.getRandom().nextInt (1,9);
        den = 10;
      } break;
      case 1: {
        num = MathExercises.getRandom().nextInt (10,99);
        den = 100;
      } break;
      case 2: {
        num = MathExercises.getRandom().nextInt (100,999);
        den = 1000;
      } break;
    }
    return new SimpleFraction (num,den);
  }

  /**
   * Level 0 draws from the fixed list and level 1 gives one of 5, 15, ..., 95. Level 2 redraws
   * from 1 to 99 until the value is not a multiple of 5. Any other level leaves 0.0.
   */
  private double randomPercent (int level) {
    double[] percents = new double[]{10,20,25,30,40,50,60,70,75,80,90};
    double percent = 0.0;
    if (level==0) {
      percent = percents[MathExercises.getRandom().nextIndex (percents.length)];
    } 
    if (level==1) {
      // A draw of 3 gives 5 + 10*3 = 35.
      percent = 5+10*MathExercises.getRandom().nextIndex (10);
    }
    if (level==2) {
      do {
        percent = MathExercises.getRandom().nextInt (1,99);
      } while ((percent%5)==0);
    }
    return percent;
  }

  /**
   * Takes no range check; the new level applies from the next generate call.
   */
  public void setLevel (int newLevel) {
    level = newLevel;
  }

  /**
   * Formats the stored answer according to answerKind. Any other kind, or kind 6 without a mixed
   * number, gives the message string followed by the kind number.
   */
  public String getAnswerString () {
    if ( (answerKind==zeroKind) || (answerKind==fourKind)) {
      // Decimal and percent answers share the same three-place formatting, and a percent answer
      // gets a trailing % after it.
      String str = NumberFormatter.formatNumber (answerValue,3);
      if (answerKind==fourKind) {
        str = str+"%";
      }
      return str;
    } else if (answerKind==fiveKind) {
      return answerInt + "";
    } else if (answerKind==oneKind) {
      // For kind 19, answerMixed is set, so the answer is shown in improper form rather than as
      // answerFraction.
      return (answerMixed == null) ? answerFraction.toString() : answerMixed.toImproperString(true);
    } else if ((answerKind==sixKind)&&(answerMixed!=null)) {
      return answerMixed.toMixedString(true);
    } else {
      String msg = strings[45]+answerKind;
      return msg;
    }
  }

  public String getQuestionText () {
    return questionText;
  }

  /**
   * Returns 1 for a correct answer and -1 for a wrong one. It returns 0 when the response cannot
   * be parsed as a number or, for mixed numbers, has more than two space-separated parts. The
   * result depends only on answerKind and the fields the last generate call filled.
   */
  public int checkAnswer (String response) {
    int result = 0;
    response = response.trim();
    try {
      if ((answerKind==zeroKind)||(answerKind==fourKind)) {
        Double d = new Double ("0");
        double v = d.doubleValue();
        // The % sign is stripped only for percent answers; for a plain decimal answer, a trailing
        // % makes parseDouble throw, and the result is 0.
        if ((answerKind==fourKind) && (response.endsWith ("%"))) {
          v = Double.parseDouble (response.substring (0,response.length()-1));
        } else {
          v = Double.parseDouble (response);
        }
        // Accepts an error below 0.001. For an expected 66.666..., typing 66.667 differs by about
        // 0.0003 and counts as correct.
        if (Math.abs(v-answerValue)<Math.pow (10.0,-3.0)) {
          result = 1;
        } else {
          result = -1;
        }
      }
      if (answerKind==oneKind) {
        SimpleFraction sf = new SimpleFraction (response);
        if (sf.isValid()) {
          if (answerMixed == null) {
            // Numerator and denominator must match exactly. The stored answer is usually reduced,
            // so typing 2/4 for 1/2 is marked wrong. For the larger-of-two comparison, the
            // fraction must be typed in the same form as shown.
            result = ((sf.getNumerator()==answerFraction.getNumerator())&&(sf.getDenominator()==answerFraction.getDenominator())) ? 1 : -1;
          } else {
            MixedNumber mn = new MixedNumber (new Fraction (sf.getNumerator(),sf.getDenominator()));
            // For kind 19 the typed fraction is wrapped in a MixedNumber and compared with
            // isEquivalent, using the flag values shown here.
            result = (answerMixed.isEquivalent (mn,true,false,true)) ? 1 : -1;
          }
        } else {
          // When the response does not parse as a valid fraction, it counts as correct only if
          // both its value and the expected fraction's value are within 0.00001 of 1.
          result = ((Math.abs(sf.toDouble() - 1.0) < 0.00001) && (Math.abs(answerFraction.toDouble() - 1.0) < 0.00001)) ? 1 : -1;
        }
      }
      // Splits the response on spaces. "2 3/4" gives whole 2 and fraction 3/4, "3/4" alone gives
      // whole 0, and "7" alone gives whole 7 with fraction 0/1.
      if (answerKind==sixKind) {
        int cRes = -2;
        int whole = -1;
        Fraction frac = new Fraction (-1,1);
        String wholeStr = "";
        String fracStr = "";
        StringTokenizer tzr = new StringTokenizer (response," ");
        if (tzr.countTokens ()==1) {
          if (response.indexOf ('/')!=-1) {
            whole = 0;
            fracStr = response;
          } else {
            frac = new Fraction (0,1);
            wholeStr = response;
          }
        } else if (tzr.countTokens ()==2) {
          wholeStr = tzr.nextToken ();
          fracStr = tzr.nextToken ();
        } else {
          // Three or more tokens, or none, mark the response as unreadable, so the result is 0
          // rather than -1.
          cRes = 0;
        }
        if (cRes==0) {
          result = 0;
        } else {
          // A whole part set to 0 above means none was typed, so only a typed whole part is
          // parsed. A non-number there throws NumberFormatException, which leads to a result of 0.
          if (whole!=0) {
            whole = Integer.parseInt (wholeStr);
          }
          // The starting fraction -1/1 has a non-zero numerator, so it is replaced by the parsed
          // text. Only the 0/1 set for a whole-number-only response skips parsing.
          if (frac.getNumerator()!=0) {
            frac = new Fraction (fracStr);
          }
          if ((cRes!=0)&&(!frac.isValid())) {
            // A fraction string that does not parse is replaced by 1/1 before the comparison.
            frac = new Fraction (1,1);
          }
          MixedNumber mn = new MixedNumber (whole,frac);
          result = (answerMixed.isEquivalent (mn,true,true,true)) ? 1 : -1;
        }
      }
      if (answerKind==fiveKind) {
        // Whole-number answers must match exactly; "8.0" throws in parseInt and returns 0.
        int val = Integer.parseInt (response);
        result = (val == answerInt) ? 1 : -1;
      }
    } catch (NumberFormatException exception) {
      result = 0;
    }
    return result;
  }

  /**
   * Reads buttonsChecked at indices 0 to 9, so the array needs at least ten entries. It returns
   * the new question text and leaves the matching expected answer in the fields that checkAnswer
   * and getAnswerString read.
   */
  public String generate (boolean[] buttonsChecked) {

    // Cleared first so that only kinds 19 and 20 leave a mixed number for checkAnswer and
    // getAnswerString to use.
    answerMixed = null;

    int[] kindsButton4 = new int[]{8};   
    int[] kindsButton5 = new int[]{7};   
    int[] kindsButton6 = new int[]{12,13};   
    int[] kindsButton7 = new int[]{5,9,10}; 
    int[] kindsButton8 = new int[]{17,18};
    // Kind 4 appears for both button 0 and button 2. With both checked, it is entered twice and is
    // drawn twice as often.
    int[] kindsButton0 = new int[]{4,6};
    int[] kindsButton1 = new int[]{0,1};
    int[] kindsButton2 = new int[]{2,3,4};
    int[] kindsButton3 = new int[]{11,14,15,16};
    int[] kindsButton9 = new int[]{19,20};

    // Level 0 leaves out kinds 6 and 11 to 16; level 1 leaves out 0, 1, 11, 14, 15, 16 and 17;
    // level 2 leaves out only 0, 1 and 17.
    int[] levelZeroKinds = new int[]{0,1,2,3,4,5,7,8,9,10,17,18,19,20};
    int[] levelOneKinds = new int[]{2,3,4,5,6,7,8,9,10,12,13,18,19,20};
    int[] levelTwoKinds = new int[]{2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,18,19,20};
    
    int[] kinds = null;
    Vector kv = new Vector ();

    if (level==0) {
      kinds = levelZeroKinds;
    } else if (level==1) {
      kinds = levelOneKinds;
    } else {
      kinds = levelTwoKinds;
    }

    // Collects the kinds of every checked button in button order, keeping duplicates. If no entry
    // is checked, kv stays empty and no kind can be taken from it.
    if (buttonsChecked[0]==true) {
      for (int i=0;i<kindsButton0.length;i=i+1) {
        kv.addElement (new Integer (kindsButton0[i]));
      }
    }
    if (buttonsChecked[1]==true) {
      for (int i=0;i<kindsButton1.length;i=i+1) {
        kv.addElement (new Integer (kindsButton1[i]));
      }
    }
    if (buttonsChecked[2]==true) {
      for (int i=0;i<kindsButton2.length;i=i+1) {
        kv.addElement (new Integer (kindsButton2[i]));
      }
    }
    if (buttonsChecked[3]==true) {
      for (int i=0;i<kindsButton3.length;i=i+1) {
        kv.addElement (new Integer (kindsButton3[i]));
      }
    }
    if (buttonsChecked[4]==true) {
      for (int i=0;i<kindsButton4.length;i=i+1) {
        kv.addElement (new Integer (kindsButton4[i]));
      }
    }
    if (buttonsChecked[5]==true) {
      for (int i=0;i<kindsButton5.length;i=i+1) {
        kv.addElement (new Integer (kindsButton5[i]));
      }
    }
    if (buttonsChecked[6]==true) {
      for (int i=0;i<kindsButton6.length;i=i+1) {
        kv.addElement (new Integer (kindsButton6[i]));
      }
    }
    if (buttonsChecked[7]==true) {
      for (int i=0;i<kindsButton7.length;i=i+1) {
        kv.addElement (new Integer (kindsButton7[i]));
      }
    }
    if (buttonsChecked[8]==true) {
      for (int i=0;i<kindsButton8.length;i=i+1) {
        kv.addElement (new Integer (kindsButton8[i]));
      }
    }
    if (buttonsChecked[9]==true) {
      for (int i=0;i<kindsButton9.length;i=i+1) {
        kv.addElement (new Integer (kindsButton9[i]));
      }
    }
    //
    // keep the checked kinds that are allowed at this level; if none
    // of them are, then just use all checked kinds...
    //
    Vector kv1 = new Vector ();
    // The outer loop runs over the level list, so kv1 is in level-list order, and a kind entered
    // twice in kv is kept twice.
    for (int i=0;i<kinds.length;i=i+1) {
      for (int j=0;j<kv.size();j=j+1) {
        if (kinds[i] == ((Integer)kv.elementAt(j)).intValue()) {
          kv1.addElement (kv.elementAt(j));
        }
      }
    }
    // For example, at level 0 with only button 3 checked, kinds 11, 14, 15 and 16 are all
    // excluded, so all four are used anyway.
    if (kv1.size()==0) {
      for (int j=0;j<kv.size();j=j+1) {
        kv1.addElement (((Integer)kv.elementAt(j)));
      }
    }
    //
    // pick a random kind of question from the kinds allowd...
    //
    int kind;
    // With three or more candidates, the draw repeats until it differs from the previous kind.
    // With one or two, the same kind may come up again, which keeps a single candidate from
    // looping forever.
    if (kv1.size()>2) {
      do {
        kind = ((Integer)kv1.elementAt (MathExercises.getRandom().nextInt (0,kv1.size()-1))).intValue();
      } while (kind==lastKind);
    } else {
      kind = ((Integer)kv1.elementAt (MathExercises.getRandom().nextIndex (kv1.size()))).intValue();
    }
    lastKind = kind;

    // Records a category and topic number for each kind through the setters; every kind from 0 to
    // 20 has its own case, so the default only covers other numbers.
    switch (kind) {
      case zeroKind: {
        setCategory(1);setTopic(3);
      } break;
      case oneKind: {
        setCategory(1);setTopic(3);
      } break;
      case twoKind: {
        setCategory(2);setTopic(4);
      } break;
      case threeKind: {
        setCategory(2);setTopic(4);
      } break;
      case fourKind: {
        setCategory(2);setTopic(4);
      } break;
      case fiveKind: {
        setCategory(7);setTopic(54);
      } break;
      case sixKind: {
        setCategory(0);setTopic(2);
      } break;
      case sevenKind: {
        setCategory(5);setTopic(51);
      } break;
      case eightKind: {
        setCategory(4);setTopic(52);
      } break;
      case nineKind: {
        setCategory(7);setTopic(54);
      } break;
      case 10: {
        setCategory(7);setTopic(54);
      } break;
      case 11: {
        setCategory(3);setTopic(5);
      } break;
      case 12: {
        setCategory(6);setTopic(53);
      } break;
      case 13: {
        setCategory(6);setTopic(53);
      } break;
      case 14: {
        setCategory(3);setTopic(5);
      } break;
      case 15: {
        setCategory(3);setTopic(5);
      } break;
      case 16: {
        setCategory(3);setTopic(5);
      } break;
      case 17: {
        setCategory(8);setTopic(55);
      } break;
      case 18: {
        setCategory(8);setTopic(55);
      } break;
      case 19: {
        setCategory(9);setTopic(56);
      } break;
      case 20: {
        setCategory(9);setTopic(56);
      } break;
      default: {
        setCategory(3);setTopic(5);
      } break;
    }

    //
    // the logic is that if you create a question somehow and it is the same
    // as the last question you generated, just generate another question...
    //
    do {
      // Each pass rebuilds the text from scratch and overwrites the answer fields, so the stored
      // answer always belongs to the final text.
      questionText = "";
      // Fraction to decimal: the answer is the fraction's value, checked within 0.001. For
      // example, 6/8 expects 0.75.
      if (kind == zeroKind) {
        SimpleFraction sf = pickFraction (level);
        int            den = sf.getDenominator();
        int            num = sf.getNumerator();
        questionText = questionText + 
                       strings[12] + num + "/" + den +
                       "";
        answerValue = sf.toDouble();
        answerKind = zeroKind;
      }
      if (kind == oneKind) {
        // Decimal to fraction: the decimal is shown, and the answer is the fraction in lowest
        // terms, for example 25/100 shown as a decimal expecting 1/4.
        SimpleFraction sf = randomPowerOfTenFraction (level);
        int            den = sf.getDenominator();
        int            num = sf.getNumerator();
        questionText = questionText +
                       strings[6] + NumberFormatter.formatNumber(((double)num/((double)den)),3) +
                       "";
        sf.reduce();
        answerFraction = sf;
        answerKind = oneKind;
      }
      if (kind == twoKind) {
        SimpleFraction sf = pickFraction (level);
        int            den = sf.getDenominator();
        // Percent to fraction: the value is shown as a percent and the reduced fraction is
        // expected. For example, 2/6 gives a shown percent of about 33.333 and expects 1/3.
        double         pct = 100.0*((double)sf.getNumerator()/(double)den);
        questionText = questionText + 
                       strings[25] + 
                       NumberFormatter.formatNumber(pct,3) + 
                       strings[18] + 
                       strings[8];
        sf.reduce();
        answerFraction = sf;
        answerKind = oneKind;
      }
      if (kind == threeKind) {
        SimpleFraction sf = pickFraction (level);
        int            den = sf.getDenominator();
        int            num = sf.getNumerator();
        double         pct = 100.0*((double)num/(double)den);
        // At level 0 fractions are redrawn until the percent is whole: 1/3 gives 33.33... and is
        // rejected, while 3/4 gives 75 and is kept. The 1/2 group is always drawable, so a whole
        // percent always exists.
        if (level == 0) {
          while (pct != Math.floor(pct)) {
            sf = pickFraction (level);
            den = sf.getDenominator();
            num = sf.getNumerator();
            pct = 100.0*((double)num/(double)den);
          }
        }
        questionText = questionText +
                       strings[25] +
                       num + "/" + den +
                       strings[30];
        answerValue = 100.0*((double)num/(double)den);
        answerKind = fourKind;
      }
      if (kind == fourKind) {
        SimpleFraction sf = pickFraction (level);
        int mul = 1;
        if (level == 0) {
          // At level 0 the scaled denominator stays near 32: for a base denominator of 16, mul is
          // 1 or 2. Other levels allow denominators up to about 100.
          mul = MathExercises.getRandom().nextInt(1,(32/sf.getDenominator()));
        } else {
          mul = MathExercises.getRandom().nextInt(1,(hundredLimit/sf.getDenominator()));
        }
        sf = new SimpleFraction (sf.getNumerator()*mul,sf.getDenominator()*mul);
        int            den = sf.getDenominator();
        int            num = sf.getNumerator();
        // At level 0 a numerator larger than the denominator is swapped with it, so the expected
        // percent is at most 100.
        if ((level == 0) && (den < num)) {
          int f = den;
          den = num;
          num = f;
        }
        questionText = questionText +
                       strings[23] + num + 
                       strings[16] + den +
                       strings[29];
        answerValue = 100.0*((double)num/(double)den);
        answerKind = fourKind;
      }
      if (kind == fiveKind) {
        int den, num, gg;
        if (level == 0) {
          // A fraction of a whole number: num/den of gg. At level 0, gg is stepped up until den
          // divides it, so the answer is whole. For example, den 7 and gg 30 become gg 35.
          den = MathExercises.getRandom().nextInt(2,10);
          num = MathExercises.getRandom().nextInt(1,den-1);
          gg  = MathExercises.getRandom().nextInt(2,99);
          double rd = (double)gg/den;
          while (rd != Math.floor(rd)) {
            gg = gg + 1;
            rd = (double)gg/den;
          } 
        } else if (level == 1) {
          den = MathExercises.getRandom().nextInt (2,10);
          num = MathExercises.getRandom().nextInt (1,den-1);
          gg  = MathExercises.getRandom().nextInt (2,99);
        } else {
          den = MathExercises.getRandom().nextInt (5,20);
          num = MathExercises.getRandom().nextInt (1,den-1);
          gg  = MathExercises.getRandom().nextInt (2,200);
        }
        questionText = questionText +
                       strings[25] +
                       num + "/" + den + strings[7] +
                       gg + "";
        // At levels 1 and 2 this product is generally not whole, and it is graded as a decimal
        // within 0.001.
        answerValue = ((double)num/(double)den)*(double)gg;
        answerKind = zeroKind;
      }
      if (kind == sixKind) {
        double   percent = randomPercent (level);
        double   part;
        int      arg;
        int maxArg;
        if (level == 0) {
          // The value of arg is drawn from 1 to 99 at level 0 and from 1 to 299 otherwise.
          maxArg = twentyLimit*5-1;
        } else {
          maxArg = twentyLimit*15-1;
        }
        // Redraws until percent*arg/100 is whole. For 25% and arg 36, the answer is 9. A level-2
        // percent such as 7 needs arg to be 100 or 200.
        do {
          arg  = MathExercises.getRandom().nextInt(1,maxArg);
          part = ((double)percent*arg)/hundredLimit;
        } while (part != Math.floor(part));
        questionText = questionText + 
                       strings[25] + percent + 
                       strings[11] + arg +
                       "";
        answerValue = part;
        answerKind = zeroKind;
      }
      if (kind == sevenKind) {
        SimpleFraction sf = pickFraction (level);
        // A fraction already in lowest terms is scaled by at least 2, so there is always something
        // to reduce. The expected answer is the fraction in lowest terms.
        if (sf.isReduced()) {
          int mul=1;
          if (level == 0) {
            mul = MathExercises.getRandom().nextInt(2,(32/sf.getDenominator()));
          } else {
            mul = MathExercises.getRandom().nextInt(2,(hundredLimit/sf.getDenominator()));
          }
          sf = new SimpleFraction (sf.getNumerator()*mul,sf.getDenominator()*mul);
        }
        int         num = sf.getNumerator();
        int         den = sf.getDenominator();
        questionText = questionText +
                       strings[25] +
                       num + "/" + den + strings[5];
        sf.reduce();
        answerFraction = sf;
        answerKind = oneKind;
      }
      if (kind == eightKind) {
        SimpleFraction sf1;
        SimpleFraction sf2;
        // The two picks are redrawn until their values differ by at least 0.00001, so 1/2 and 2/4
        // are never paired.
        do {
          sf1 = pickFraction (level);
          sf2 = pickFraction (level);
        } while (Math.abs(sf1.toDouble()-sf2.toDouble())<0.00001);
        int            num = sf1.getNumerator();
        int            den = sf1.getDenominator();
        int            cm = sf2.getNumerator();
        int            cd = sf2.getDenominator();
        questionText = questionText +
                       strings[14] + num + "/" + den + 
                       strings[31] + cm + "/" + cd +
                       strings[10];
        // The larger fraction is stored exactly as shown and not reduced. Since checkAnswer
        // compares numerator and denominator exactly, 4/8 must be typed as 4/8.
        if ((double)num/den > (double)cm/cd) {
          answerFraction = new SimpleFraction (num,den);
        } else {
          answerFraction = new SimpleFraction (cm,cd);
        }
        answerKind = oneKind;
      }
      if (kind == nineKind) {
        int maxVal;
        int mval;
        if (level == 0) {
          maxVal = twentyLimit;
          mval = 1;
        } else if (level == 1) {
          maxVal = fiftyLimit;
          mval = 5;
        } else {
          maxVal = hundredLimit;
          mval = 12;
        }
        int a,b,c,d;
        // Fraction multiplication. Draws until the product of the denominators lies between mval
        // and maxVal and the product of the numerators is at most maxVal. For example, at level 0,
        // 3/4 times 2/5 passes with 20 and 6, and the answer reduces from 6/20 to 3/10.
        do {
          a = MathExercises.getRandom().nextInt(2,maxVal);
          b = MathExercises.getRandom().nextInt(1,a-1);
          c = MathExercises.getRandom().nextInt(2,maxVal);
          d = MathExercises.getRandom().nextInt(1,c-1);
        } while ((a*c > maxVal) || (a*c < mval) || (b*d > maxVal));
        questionText = questionText +
                       strings[25] +
                       b + "/" + a +
                       strings[13] +
                       d + "/" + c +
                       strings[5];
        answerFraction = Fraction.toSimpleFraction (ParserFlags.multiply (new Fraction (b,a),new Fraction(d,c)));
        answerFraction.reduce();
        answerKind = oneKind;
      }
      if (kind == nineKind+1) {
        int maxVal;
        int mval;
        if (level == 0) {
          maxVal = 20;
          mval = 1;
        } else if (level == 1) {
          maxVal = 50;
          mval = 5;
        } else {
          maxVal = 100;
          mval = 12;
        }
        int a,b,c,d;
        // Fraction division, using the same bounds as multiplication.
        do {
          a = MathExercises.getRandom().nextInt(2,maxVal);
          b = MathExercises.getRandom().nextInt(1,a-1);
          c = MathExercises.getRandom().nextInt(2,maxVal);
          d = MathExercises.getRandom().nextInt(1,c-1);
        } while ((a*c > maxVal) || (a*c < mval) || (b*d > maxVal));
        // At level 0, b*c > a*d means b/a is the larger fraction, so the two fractions are swapped
        // to divide the smaller by the larger. The quotient is then at most 1. For example, 3/4
        // and 1/2 become 1/2 divided by 3/4, which is 2/3.
        if ((level == 0) && (b*c > a*d)) {
           int e = b;
           b = d;
           d = e;
           e = a;
           a = c;
           c = e;
        }
        questionText = questionText +
                       strings[25] +
                       b + "/" + a +
                       " " + '\u00F7' + " " +
                       d + "/" + c +
                       strings[5];
        answerFraction = Fraction.toSimpleFraction (ParserFlags.divide (new Fraction (b,a),new Fraction(d,c)));
        answerFraction.reduce();
        answerKind = oneKind;
      }
      if (kind == nineKind+2) {
        int maxVal;
        int mval;
        if (level == 0) {
          maxVal = 20;
          mval = 1;
        } else if (level == 1) {
          maxVal = 50;
          mval = 5;
        } else {
          maxVal = 100;
          mval = 12;
        }
        int a,b,c,d;
        do {
          a = MathExercises.getRandom().nextInt(2,maxVal);
          b = MathExercises.getRandom().nextInt(1,a-1);
          c = MathExercises.getRandom().nextInt(2,maxVal);
          d = MathExercises.getRandom().nextInt(1,c-1);
        } while ((a*c > maxVal) || (a*c < mval) || (b*d > maxVal));
        if ((level == 0) && (b*c > a*d)) {
           int e = b;
           b = d;
           d = e;
           e = a;
           a = c;
           c = e;
        }
        questionText = questionText +
                       strings[4] +
                       d + "/" + c +
                       strings[33] +
                       b + "/" + a +
                       strings[17];
        // Shows d/c before b/a, but the answer is still (b/a)/(d/c), computed as b*c over a*d. For
        // 1/2 and 3/4, that is 4/6, which reduces to 2/3.
        answerFraction = new SimpleFraction (b*c,a*d);
        answerFraction.reduce();
        answerKind = oneKind;
      }
      if (kind == nineKind+3) {
        int maxVal;
        int mval;
        if (level == 0) {
          maxVal = 20;
          mval = 1;
        } else if (level == 1) {
          maxVal = 50;
          mval = 5;
        } else {
          maxVal = 100;
          mval = 12;
        }
        int a,b,c,d;
        do {
          a = MathExercises.getRandom().nextInt(2,maxVal);
          b = MathExercises.getRandom().nextInt(1,a-1);
          // Fraction addition. At level 0 both fractions share the denominator a. The loop bounds
          // the least common multiple of the denominators between mval and maxVal, not their
          // product.
          if (level == 0) {
            c = a;
          } else {
            c = MathExercises.getRandom().nextInt(2,maxVal);
          }
          d = MathExercises.getRandom().nextInt(1,c-1);
        } while ((ParserFlags.leastCommonMultiple (a,c) > maxVal) || (ParserFlags.leastCommonMultiple (a,c) < mval));
        questionText = questionText + 
                       strings[25] +
                       b + "/" + a +
                       strings[19] +
                       d + "/" + c +
                       strings[5];
        answerFraction = Fraction.toSimpleFraction (ParserFlags.add (new Fraction (b,a),new Fraction (d,c)));
        answerFraction.reduce();
        answerKind = oneKind;
      }
      if (kind == nineKind+4) {
        int maxVal;
        int mval;
        if (level == 0) {
          maxVal = 20;
          mval = 1;
        } else if (level == 1) {
          maxVal = 50;
          mval = 5;
        } else {
          maxVal = 100;
          mval = 12;
        }
        int a,b,c,d;
        do {
          a = MathExercises.getRandom().nextInt(2,maxVal);
          b = MathExercises.getRandom().nextInt(1,a-1);
          if (level == 0) {
            c = a;
          } else {
            c = MathExercises.getRandom().nextInt(2,maxVal);
          }
          d = MathExercises.getRandom().nextInt(1,c-1);
        } while ((((double)b/a) - ((double)d/c) == 0.0) || (ParserFlags.leastCommonMultiple (a,c) > maxVal) || (ParserFlags.leastCommonMultiple (a,c) < mval));
        // At levels 0 and 1 the larger fraction is moved first so the difference is positive. At
        // level 2 the result may be negative.
        if (((level==0) || (level==1)) && (((double)b/a)<((double)d/c))) {
          int f = b;
          b = d;
          d = f;
          f = a;
          a = c;
          c = f;
        }
        questionText = questionText +
                       strings[25] +
                       b + "/" + a +
                       strings[24] + 
                       d + "/" + c +
                       strings[5];
        answerFraction = Fraction.toSimpleFraction (ParserFlags.subtract (new Fraction (b,a),new Fraction(d,c)));
        answerFraction.reduce();
        answerKind = oneKind;
      }
      if (kind == nineKind+5) {
        int maxVal;
        int mval;
        if (level == 0) {
          maxVal = 20;
          mval = 1;
        } else if (level == 1) {
          maxVal = 50;
          mval = 5;
        } else {
          maxVal = 100;
          mval = 12;
        }
        int a,b,c,d;
        do {
          a = MathExercises.getRandom().nextInt(2,maxVal);
          b = MathExercises.getRandom().nextInt(1,a-1);
          c = MathExercises.getRandom().nextInt(2,maxVal);
          d = MathExercises.getRandom().nextInt(1,c-1);
        } while ((Math.abs(((double)b/a) - ((double)d/c))<0.00001) || (ParserFlags.leastCommonMultiple (a,c) > maxVal) || (ParserFlags.leastCommonMultiple (a,c) < mval));
        if (((level==0) || (level==1)) && (((double)b/a)<((double)d/c))) {
          int f = b;
          b = d;
          d = f;
          f = a;
          a = c;
          c = f;
        }
        questionText = questionText +
                       strings[4] +
                       d + "/" + c +
                       strings[28] +
                       b + "/" + a +
                       strings[17];
        // The answer is b/a minus d/c over the common denominator a*c, even though the text shows
        // d/c first. For 3/4 and 1/3 this is (9-4)/12 = 5/12.
        answerFraction = new SimpleFraction ((b*c-d*a),(a*c));
        answerFraction.reduce();
        answerKind = oneKind;
      }
      if (kind == nineKind+6) {
        int maxVal;
        int mval;
        if (level == 0) {
          maxVal = 20;
          mval = 1;
        } else if (level == 1) {
          maxVal = 50;
          mval = 5;
        } else {
          maxVal = 100;
          mval = 12;
        }
        int a,b,c,d;
        do {
          a = MathExercises.getRandom().nextInt(2,maxVal);
          b = MathExercises.getRandom().nextInt(1,a-1);
          c = MathExercises.getRandom().nextInt(2,maxVal);
          d = MathExercises.getRandom().nextInt(1,c-1);
        } while ((Math.abs(((double)b/a) - ((double)d/c))<0.00001) || (ParserFlags.leastCommonMultiple (a,c) > maxVal) || (ParserFlags.leastCommonMultiple (a,c) < mval));
        if (((level==0) || (level==1)) && (((double)b/a)<((double)d/c))) {
          int f = b;
          b = d;
          d = f;
          f = a;
          a = c;
          c = f;
        }
        questionText = questionText +
                       strings[4] +
                       b + "/" + a +
                       strings[3] +
                       d + "/" + c +
                       strings[17];
        // Same difference as the previous kind, with the fractions shown in the other order.
        answerFraction = new SimpleFraction ((b*c-d*a),(a*c));
        answerFraction.reduce();
        answerKind = oneKind;
      }
      if (kind == nineKind+7) {

        // Equivalent fractions with a missing numerator: the base denominator and a form scaled by
        // 2 to 6 are shown, and the base numerator is expected. For example, 3/4 with mul 5 shows
        // 15/20 and expects 3.
        SimpleFraction sf = pickFraction (level);
        int            den = sf.getDenominator();
        int            num = sf.getNumerator();
        int            mul = MathExercises.getRandom().nextInt(2,6);
        questionText = questionText +
                       strings[26] + den + 
                       strings[27] + mul*num + "/" + mul*den +
                       strings[9];
        answerValue = (double)num;
        answerKind = zeroKind;
      }
      if (kind == nineKind+8) {
        // The decimal is built as text from a whole part and a digit count, so a dec of 5 reads as
        // x.5 and 47 as x.47.
        int whole = MathExercises.getRandom().nextInt (0,20);
        int dec   = 0;
        if (MathExercises.getRandom().nextInt(0,1)==0) {
          dec = MathExercises.getRandom().nextInt (1,9);
        } else {
          dec = MathExercises.getRandom().nextInt (10,99);
        }
        questionText = questionText + 
                       strings[1] + whole + "." + dec + strings[15];
        // Math.round rounds halves up, so 7.5 expects 8. The result is stored as an integer and
        // checked exactly.
        answerInt = (int)Math.round (Double.parseDouble (whole+"."+dec));
        answerKind = fiveKind;
      }
      // Rounding to a place. Levels 0 and 1 round to tenths, and level 2 rounds to hundredths or
      // thousandths by a coin flip; any other level leaves the expected value 0.
      if (kind == nineKind+9) {
        int whole = MathExercises.getRandom().nextInt (0,20);
        int dec   = 0;
        double aval;
        if (level == 0) {
          dec = MathExercises.getRandom().nextInt (10,99);
          questionText = questionText + 
                         strings[1] + whole + "." + dec + strings[22];
          // Scaling, rounding and scaling back gives tenths: 3.47 becomes 34.7, rounds to 35 and
          // gives 3.5.
          aval = Math.round(Double.parseDouble (whole+"."+dec) * 10.0)/10.0;
        } else if (level == 1) {
          dec = MathExercises.getRandom().nextInt (100,999);
          questionText = questionText + 
                         strings[1] + whole + "." + dec + strings[22];
          aval = Math.round (Double.parseDouble (whole+"."+dec) * 10.0)/10.0;
        } else if (level == 2) {
          if (MathExercises.getRandom().nextInt(0,1)==0) {
            // Draws from 1000 to 99999, so the decimal part shown may have four or five digits.
            dec = MathExercises.getRandom().nextInt (1000,99999);
            questionText = questionText + 
                           strings[1] + whole + "." + dec + strings[21];
            aval = Math.round (Double.parseDouble (whole+"."+dec) * 100.0)/100.0;
          } else {
            dec = MathExercises.getRandom().nextInt (10000,99999);
            questionText = questionText +
                           strings[1] + whole + "." + dec + strings[2];
            aval = Math.round (Double.parseDouble (whole+"."+dec) * 1000.0)/1000.0;
          }
        } else {
          aval = 0;
        }
        answerValue = aval;
        answerKind = zeroKind;
      }

      if ((kind == nineKind+10) || (kind == nineKind+11)) {
        if (level == 0) {
          // Kinds 19 and 20 share one mixed number. If nextDouble returns values in [0,1), level 0
          // gives denominators 2 to 5 and whole parts 1 or 2, and it redraws until the number is
          // reduced. For example, a draw of 0.6 gives a denominator of 2 + 2 = 4.
          do {
            long den = 2+(long)Math.floor(4*MathExercises.getRandom().nextDouble());
            long num = 1+(long)Math.floor((den-1)*MathExercises.getRandom().nextDouble());
            int whole = 1+(int)Math.round(MathExercises.getRandom().nextDouble());
            answerMixed = new MixedNumber (whole,new Fraction(num,den));
          } while (!answerMixed.isReduced());
        }
        if (level == 1) {
          // Level 1 allows denominators from 2 to 10 and whole parts from 1 to 3, and it accepts
          // the draw without checking whether it is reduced.
          long den = 2+(long)Math.floor(9*MathExercises.getRandom().nextDouble());
          long num = 1+(long)Math.floor((den-1)*MathExercises.getRandom().nextDouble());
          int whole = 1+(int)Math.floor(3*MathExercises.getRandom().nextDouble());
          answerMixed = new MixedNumber (whole,new Fraction(num,den));
        }
        if (level == 2) {
          // Level 2 allows denominators from 2 to 20 and whole parts from 1 to 5. It redraws until
          // the number is not reduced, so the answer needs simplifying.
          do {
            long den = 2+(long)Math.floor(19*MathExercises.getRandom().nextDouble());
            long num = 1+(long)Math.floor((den-1)*MathExercises.getRandom().nextDouble());
            int whole = 1+(int)Math.floor(5*MathExercises.getRandom().nextDouble());
            answerMixed = new MixedNumber (whole,new Fraction(num,den));
          } while (answerMixed.isReduced());
        }
        // Shows the mixed form and expects the improper fraction. checkAnswer compares it with
        // answerMixed, and getAnswerString shows it in improper form.
        if (kind == nineKind+10) {
          answerKind = oneKind;
          questionText = questionText +
                         strings[23] +
                         answerMixed.toMixedString(false) +
                         strings[32];
        }
        // Shows the improper form and expects the mixed number, typed as whole part, space and
        // fraction.
        if (kind == nineKind+11) {
          answerKind = sixKind;
          questionText = questionText +
                         strings[23] +
                         answerMixed.toImproperString(false) +
                         strings[20];
        }
      }

    } while (questionText.equals (lastText));
    // Stores the text for the repeat check on the next call.
    lastText = new String (questionText);

    return questionText;
  }

  /**
   * All label and question text comes from this table, by index, through decode. As a static field
   * it is filled when the class loads, before any constructor reads it.
   */
  private static final String[] strings = {
    /*0*/ decode (""),
    /*1*/ decode (""),
    /*2*/ decode (""),
    /*3*/ decode (""),
    /*4*/ decode (""),
    /*5*/ decode (""),
    /*6*/ decode (""),
    /*7*/ decode (""),
    /*8*/ decode (""),
    /*9*/ decode (""),
    /*10*/ decode (""),
    /*11*/ decode (""),
    /*12*/ decode (""),
    /*13*/ decode (""),
    /*14*/ decode (""),
    /*15*/ decode (""),
    /*16*/ decode (""),
    /*17*/ decode (""),
    /*18*/ decode (""),
    /*19*/ decode (""),
    /*20*/ decode (""),
    /*21*/ decode (""),
    /*22*/ decode (""),
    /*23*/ decode (""),
    /*24*/ decode (""),
    /*25*/ decode (""),
    /*26*/ decode (""),
    /*27*/ decode (""),
    /*28*/ decode (""),
    /*29*/ decode (""),
    /*30*/ decode (""),
    /*31*/ decode (""),
    /*32*/ decode (""),
    /*33*/ decode (""),
    /*34*/ decode (""),
    /*35*/ decode (""),
    /*36*/ decode (""),
    /*37*/ decode (""),
    /*38*/ decode (""),
    /*39*/ decode (""),
    /*40*/ decode (""),
    /*41*/ decode (""),
    /*42*/ decode (""),
    /*43*/ decode (""),
    /*44*/ decode (""),
    /*45*/ decode ("")
  };

  // each character is xor-ed with a repeating five-value key
  private static String decode (String encoded) {
    // Works on a copy of the characters, so the input string is left unchanged and the output has
    // the same length.
    char[] chars = encoded.toCharArray();
    for (int i=0;i<chars.length;i=i+1) {
      int key;
      // Position i uses key slot i%5; for example, position 7 uses the same key as position 2.
      switch (i%5) {
        case 0: key = 23; break;
        case 1: key = 59; break;
        case 2: key = 3; break;
        case 3: key = 71; break;
        default: key = 100; break;
      }
      // XOR with the same key undoes itself, so decoding a decoded string returns the original
      // text.
      chars[i] = (char)(chars[i]^key);
    }
    // intern returns the pooled instance, so equal decoded texts are one shared object.
    return new String (chars).intern();
  }
}
