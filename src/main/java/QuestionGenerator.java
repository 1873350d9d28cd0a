/**
 * Builds arithmetic drill questions of eight kinds (types 0 to 3 use non-negative operands for
 * addition, subtraction, multiplication and division; types 4 to 7 repeat the four operations with
 * signed operands) and grades typed replies. The difficulty set through setDifficulty picks
 * operand ranges: 0, 1, or any other value as the hardest. generate(type) draws operands from the
 * MathExercises singleton and builds the question text from pieces of the static string table. It
 * then stores that text in question, the result as text in answer and as a number in
 * numericAnswer. getQuestion, getAnswer and checkAnswer only read that stored state, so generate
 * must run first, and each new call overwrites the previous question.
 */
public class QuestionGenerator extends BaseExercise{
  private final int zeroValue = 0;
    private final int oneValue = 1;
    private final int twoValue = 2;
    private final int threeValue = 3;
    private final int fourValue = 4;
    private final int fiveValue = 5;
    private final int sixValue = 6;
    private final int sevenValue = 7;
    private final int tenValue = 10;
  private final int tenLimit = 10;
  
  /**
   * Upper bound on products in the medium and hard branches; operand draws are repeated until the
   * product fits, for example 10 × 99 = 990 passes while a draw giving 1100 is redrawn.
   */
  private final int thousandLimit = 1000;

  /**
   * Read only inside generate: 0 and 1 choose the two easier ranges, and every other value,
   * negatives included, falls through to the hardest branch.
   */
  private int difficulty; //--easy, medium, or hard

  /**
   * Raw question text from the last generate call; it is null until generate runs, and getQuestion
   * would then fail inside formatQuestion.
   */
  private String question;
  private String answer;
  /**
   * Graded target for checkAnswer, held separately from the answer text so replies such as 12.0 or
   * 12.0004 still match 12.
   */
  private double numericAnswer;

  /**
   * Fifteen text pieces filled once in the static block; generate and formatQuestion index into it
   * by fixed positions, so reordering entries changes every question.
   */
  private static final String[] strings;

  // decodes the string table with a repeating XOR key
  static {
    // Each of the fifteen entries goes through the same steps: take the literal's characters, XOR
    // each one in place with the five-value key chosen by index modulo 5, and store the interned
    // result at the matching index.
    String[] decodedStrings = new String[15];
    char[] source0 = "".toCharArray();
    int sourceLength0 = source0.length;
    char[] target0 = source0;
    for (int index0 = 0; (sourceLength0 = sourceLength0) > index0; index0++) {
      // The key value repeats every five characters, so position 5 uses the same value as position
      // 0.
      target0[index0] = (char)(target0[index0] ^ (index0 % 5 == 0 ? 105 : index0 % 5 == 1 ? 66 : index0 % 5 == 2 ? 71 : index0 % 5 == 3 ? 99 : 67));
    }
    // Interning makes equal results share one String instance across the table.
    String decoded0 = new String(target0).intern();
    int end0 = sourceLength0;
    decodedStrings[0] = decoded0;
    char[] source1 = "".toCharArray();
    int sourceLength1 = source1.length;
    char[] target1 = source1;
    for (int index1 = 0; (sourceLength1 = sourceLength1) > index1; index1++) {
      target1[index1] = (char)(target1[index1] ^ (index1 % 5 == 0 ? 105 : index1 % 5 == 1 ? 66 : index1 % 5 == 2 ? 71 : index1 % 5 == 3 ? 99 : 67));
    }
    String decoded1 = new String(target1).intern();
    int end1 = sourceLength1;
    decodedStrings[1] = decoded1;
    char[] source2 = "".toCharArray();
    int sourceLength2 = source2.length;
    char[] target2 = source2;
    for (int index2 = 0; (sourceLength2 = sourceLength2) > index2; index2++) {
      target2[index2] = (char)(target2[index2] ^ (index2 % 5 == 0 ? 105 : index2 % 5 == 1 ? 66 : index2 % 5 == 2 ? 71 : index2 % 5 == 3 ? 99 : 67));
    }
    String decoded2 = new String(target2).intern();
    int end2 = sourceLength2;
    decodedStrings[2] = decoded2;
    char[] source3 = "".toCharArray();
    int sourceLength3 = source3.length;
    char[] target3 = source3;
    for (int index3 = 0; (sourceLength3 = sourceLength3) > index3; index3++) {
      target3[index3] = (char)(target3[index3] ^ (index3 % 5 == 0 ? 105 : index3 % 5 == 1 ? 66 : index3 % 5 == 2 ? 71 : index3 % 5 == 3 ? 99 : 67));
    }
    String decoded3 = new String(target3).intern();
    int end3 = sourceLength3;
    decodedStrings[3] = decoded3;
    char[] source4 = "".toCharArray();
    int sourceLength4 = source4.length;
    char[] target4 = source4;
    for (int index4 = 0; (sourceLength4 = sourceLength4) > index4; index4++) {
      target4[index4] = (char)(target4[index4] ^ (index4 % 5 == 0 ? 105 : index4 % 5 == 1 ? 66 : index4 % 5 == 2 ? 71 : index4 % 5 == 3 ? 99 : 67));
    }
    String decoded4 = new String(target4).intern();
    int end4 = sourceLength4;
    decodedStrings[4] = decoded4;
    char[] source5 = "".toCharArray();
    int sourceLength5 = source5.length;
    char[] target5 = source5;
    for (int index5 = 0; (sourceLength5 = sourceLength5) > index5; index5++) {
      target5[index5] = (char)(target5[index5] ^ (index5 % 5 == 0 ? 105 : index5 % 5 == 1 ? 66 : index5 % 5 == 2 ? 71 : index5 % 5 == 3 ? 99 : 67));
    }
    String decoded5 = new String(target5).intern();
    int end5 = sourceLength5;
    decodedStrings[5] = decoded5;
    char[] source6 = "".toCharArray();
    int sourceLength6 = source6.length;
    char[] target6 = source6;
    for (int index6 = 0; (sourceLength6 = sourceLength6) > index6; index6++) {
      target6[index6] = (char)(target6[index6] ^ (index6 % 5 == 0 ? 105 : index6 % 5 == 1 ? 66 : index6 % 5 == 2 ? 71 : index6 % 5 == 3 ? 99 : 67));
    }
    String decoded6 = new String(target6).intern();
    int end6 = sourceLength6;
    decodedStrings[6] = decoded6;
    char[] source7 = "".toCharArray();
    int sourceLength7 = source7.length;
    char[] target7 = source7;
    for (int index7 = 0; (sourceLength7 = sourceLength7) > index7; index7++) {
      target7[index7] = (char)(target7[index7] ^ (index7 % 5 == 0 ? 105 : index7 % 5 == 1 ? 66 : index7 % 5 == 2 ? 71 : index7 % 5 == 3 ? 99 : 67));
    }
    String decoded7 = new String(target7).intern();
    int end7 = sourceLength7;
    decodedStrings[7] = decoded7;
    char[] source8 = "".toCharArray();
    int sourceLength8 = source8.length;
    char[] target8 = source8;
    for (int index8 = 0; (sourceLength8 = sourceLength8) > index8; index8++) {
      target8[index8] = (char)(target8[index8] ^ (index8 % 5 == 0 ? 105 : index8 % 5 == 1 ? 66 : index8 % 5 == 2 ? 71 : index8 % 5 == 3 ? 99 : 67));
    }
    String decoded8 = new String(target8).intern();
    int end8 = sourceLength8;
    decodedStrings[8] = decoded8;
    char[] source9 = "".toCharArray();
    int sourceLength9 = source9.length;
    char[] target9 = source9;
    for (int index9 = 0; (sourceLength9 = sourceLength9) > index9; index9++) {
      target9[index9] = (char)(target9[index9] ^ (index9 % 5 == 0 ? 105 : index9 % 5 == 1 ? 66 : index9 % 5 == 2 ? 71 : index9 % 5 == 3 ? 99 : 67));
    }
    String decoded9 = new String(target9).intern();
    int end9 = sourceLength9;
    decodedStrings[9] = decoded9;
    char[] source10 = "".toCharArray();
    int sourceLength10 = source10.length;
    char[] target10 = source10;
    for (int index10 = 0; (sourceLength10 = sourceLength10) > index10; index10++) {
      target10[index10] = (char)(target10[index10] ^ (index10 % 5 == 0 ? 105 : index10 % 5 == 1 ? 66 : index10 % 5 == 2 ? 71 : index10 % 5 == 3 ? 99 : 67));
    }
    String decoded10 = new String(target10).intern();
    int end10 = sourceLength10;
    decodedStrings[10] = decoded10;
    char[] source11 = "".toCharArray();
    int sourceLength11 = source11.length;
    char[] target11 = source11;
    for (int index11 = 0; (sourceLength11 = sourceLength11) > index11; index11++) {
      target11[index11] = (char)(target11[index11] ^ (index11 % 5 == 0 ? 105 : index11 % 5 == 1 ? 66 : index11 % 5 == 2 ? 71 : index11 % 5 == 3 ? 99 : 67));
    }
    String decoded11 = new String(target11).intern();
    int end11 = sourceLength11;
    decodedStrings[11] = decoded11;
    char[] source12 = "".toCharArray();
    int sourceLength12 = source12.length;
    char[] target12 = source12;
    for (int index12 = 0; (sourceLength12 = sourceLength12) > index12; index12++) {
      target12[index12] = (char)(target12[index12] ^ (index12 % 5 == 0 ? 105 : index12 % 5 == 1 ? 66 : index12 % 5 == 2 ? 71 : index12 % 5 == 3 ? 99 : 67));
    }
    String decoded12 = new String(target12).intern();
    int end12 = sourceLength12;
    decodedStrings[12] = decoded12;
    char[] source13 = "".toCharArray();
    int sourceLength13 = source13.length;
    char[] target13 = source13;
    for (int index13 = 0; (sourceLength13 = sourceLength13) > index13; index13++) {
      target13[index13] = (char)(target13[index13] ^ (index13 % 5 == 0 ? 105 : index13 % 5 == 1 ? 66 : index13 % 5 == 2 ? 71 : index13 % 5 == 3 ? 99 : 67));
    }
    String decoded13 = new String(target13).intern();
    int end13 = sourceLength13;
    decodedStrings[13] = decoded13;
    char[] source14 = "".toCharArray();
    int sourceLength14 = source14.length;
    char[] target14 = source14;
    for (int index14 = 0; (sourceLength14 = sourceLength14) > index14; index14++) {
      target14[index14] = (char)(target14[index14] ^ (index14 % 5 == 0 ? 105 : index14 % 5 == 1 ? 66 : index14 % 5 == 2 ? 71 : index14 % 5 == 3 ? 99 : 67));
    }
    String decoded14 = new String(target14).intern();
    int end14 = sourceLength14;
    decodedStrings[14] = decoded14;
    // The array is published to the static field only after all fifteen slots are set, so no
    // reader sees a partly filled table.
    strings = decodedStrings;
  }

  /**
   * Fills the inherited choices array with eight table entries in a fixed, non-sequential order;
   * the index each entry lands at is the only link between a choice and its table text.
   */
  public QuestionGenerator(){
    choices = new String[8];
    choices[0] = strings[5];
    choices[1] = strings[7];
    choices[2] = strings[4];
    choices[3] = strings[3];
    choices[4] = strings[2];
    choices[5] = strings[0];
    choices[6] = strings[6];
    choices[7] = strings[1];
  }

  /**
   * Stores the value as given with no range check; it takes effect on the next generate call, not
   * on a question already built.
   */
  public void setDifficulty(int diff){
    difficulty = diff;
  }

  public String getAnswer(){
    return answer;
  }

  /**
   * Formats on every call rather than caching, so it always reflects the question held at that
   * moment.
   */
  public String getQuestion(){
    return formatQuestion(question);
  }
    
  // replaces each minus sign directly followed by a digit with strings[14], unless it is blank
  private String formatQuestion(String str){
    String out = "", c = "";
    for(int i = 0; i < str.length() - 1; i++){
      // Example: for "-12" with a non-empty strings[14], index 0 holds '-' and the next char '1'
      // is a digit, so strings[14] is written in place of the minus and "12" follows unchanged.
      if(str.charAt(i) == '-' && NumberFormatter.isDigitChar(str.charAt(i + 1)) && strings[14].length() > 0){
        c = strings[14];
      }else{
        c = (str.charAt(i) + "");
      }
      out += c;
    }
    // An empty str makes this charAt(-1) throw StringIndexOutOfBoundsException; every question
    // generate builds is at least one character long.
    return out + str.charAt(str.length() - 1);
  }

  /**
   * Returns 0 when the input cannot be read as a number, 1 when it is within 0.001 of
   * numericAnswer, and -1 otherwise.
   */
  public int checkAnswer(String inputAnswer){
    double check = 0;
    try{
      // Double.valueOf throws NullPointerException on null and NumberFormatException on text such
      // as "abc"; the broad catch turns both into the 0 result.
      check = Double.valueOf(inputAnswer).doubleValue();
    }catch(Exception e){
      return 0;
    }
    // The tolerance is strict: 12.0009 against 12 returns 1, while 12.001 returns -1. An input of
    // "NaN" parses, but the comparison is false, so it returns -1.
    if(Math.abs(check - numericAnswer) < Math.pow(10, -3)){
      return 1;
    }else{
      return -1;
    }
  }

  /**
   * Returns the formatted question and leaves the raw text and the answers in fields for the
   * getters and checkAnswer.
   */
  public String generate(int type){
    selectType(type);
    // The category is 17 plus the type for types 0 to 7; any other type leaves the category
    // unchanged here.
    switch(type){
    case 0:
      setCategory(17);
      break;
    case 1:
      setCategory(18);
      break;
    case 2:
      setCategory(19);
      break;
    case 3:
      setCategory(20);
      break;
    case 4:
      setCategory(21);
      break;
    case 5:
      setCategory(22);
      break;
    case 6:
      setCategory(23);
      break;
    case 7:
      setCategory(24);
      break;
    }
  
  
  if(type == 0){
      int op1, op2;
      // Easy draws both addends from 0 to 10, medium widens only the second to 99, and hard widens
      // both.
      if(difficulty == 0){
	op1 = MathExercises.getInstance().randomInt(0, 10);
	op2 = MathExercises.getInstance().randomInt(0, 10);
      }else if(difficulty == 1){
	op1 = MathExercises.getInstance().randomInt(0, 10);
	op2 = MathExercises.getInstance().randomInt(0, 99);
      }else{
	op1 = MathExercises.getInstance().randomInt(0, 99);
	op2 = MathExercises.getInstance().randomInt(0, 99);
      }
      // A coin flip swaps the printed order; the sum is the same either way.
      if(MathExercises.getInstance().randomDouble() < 0.5){
        question = strings[12] + op1 + strings[10] + op2 + "";
      }else{
        question = strings[12] + op2 + strings[10] + op1 + "";
      }
      numericAnswer = op1 + op2;
      answer = "" + (op1 + op2);
    }

    else if(type == 1){
      int op1, op2;
      if(difficulty == 0){
	op1 = MathExercises.getInstance().randomInt(0, 10);
	op2 = MathExercises.getInstance().randomInt(0, 10);
      }else if(difficulty == 1){
	op1 = MathExercises.getInstance().randomInt(0, 10);
	op2 = MathExercises.getInstance().randomInt(0, 99);
      }else{
	op1 = MathExercises.getInstance().randomInt(0, 99);
	op2 = MathExercises.getInstance().randomInt(0, 99);
      }
      // The larger operand is printed first, so the difference is never negative: op1 = 3 and op2
      // = 8 gives 8 and 3 with answer 5.
      if(op1 < op2){
	question = strings[12] + op2 + strings[11] + op1 + "";
	numericAnswer = op2 - op1;
	answer = "" + (op2 - op1);
      }else{
	question = strings[12] + op1 + strings[11] + op2 + "";
	numericAnswer = op1 - op2;
	answer = "" + (op1 - op2);
      }
    }

    else if(type == 2){
      int op1, op2, op3;
      if(difficulty == 0){
	op1 = MathExercises.getInstance().randomInt(1, 10);
	op2 = MathExercises.getInstance().randomInt(1, 10);
	// (char)(215) is the Unicode multiplication sign.
	question = strings[12] + op1 + " " + (char)(215) + " " + op2 + "";
	numericAnswer = op1 * op2;
	answer = "" + (op1 * op2);
      }else if(difficulty == 1){
	// One factor is a single digit and the other two-digit; pairs whose product passes
	// thousandLimit are redrawn, so 10 × 99 = 990 is kept.
	do{
	  op1 = MathExercises.getInstance().randomInt(1, 10);
	  op2 = MathExercises.getInstance().randomInt(11, 99);
	}while(op1*op2 > thousandLimit);
	if(MathExercises.getInstance().randomDouble() < 0.5){
	  question = strings[12] + op1 + " " + (char)(215) + " " + op2 + "";
	}else{
	  question = strings[12] + op2 + " " + (char)(215) + " " + op1 + "";
	}
	numericAnswer = op1 * op2;
	answer = "" + (op1 * op2);
      }else{
	// Three factors are redrawn until their product is at most thousandLimit; 2 × 5 × 10 = 100
	// passes, 10 × 10 × 20 = 2000 is redrawn.
	do{
	  op1 = MathExercises.getInstance().randomInt(2, 10);
	  op2 = MathExercises.getInstance().randomInt(5, 10);
	  op3 = MathExercises.getInstance().randomInt(10, 20);
	}while(op1*op2*op3 > thousandLimit);
	// Six equal slices of one random number choose one of the six orderings of the three factors;
	// the product is unaffected.
	double choice = MathExercises.getInstance().randomDouble();
	if(choice < 1.0/6.0){
	  question = strings[12] + op1 + " " + (char)(215) + " " + op2 + " " + (char)(215) + " " + op3 + "";
	}
	else if(choice < 2.0/6.0){
	  question = strings[12] + op1 + " " + (char)(215) + " " + op3 + " " + (char)(215) + " " + op2 + "";
	}
	else if(choice < 3.0/6.0){
	  question = strings[12] + op2 + " " + (char)(215) + " " + op1 + " " + (char)(215) + " " + op3 + "";
	}
	else if(choice < 4.0/6.0){
	  question = strings[12] + op2 + " " + (char)(215) + " " + op3 + " " + (char)(215) + " " + op1 + "";
	}
	else if(choice < 5.0/6.0){
	  question = strings[12] + op3 + " " + (char)(215) + " " + op1 + " " + (char)(215) + " " + op2 + "";
	}
	else{
	  question = strings[12] + op3 + " " + (char)(215) + " " + op2 + " " + (char)(215) + " " + op1 + "";
	}
	numericAnswer = op1 * op2 * op3;
	answer = "" + (op1 * op2 * op3);
      }
    }

    else if(type == 3){
      // Division questions are built backwards from a product, so each quotient is a whole number.
      int op1, op2, op3;
      if(difficulty == 0){
	op1 = MathExercises.getInstance().randomInt(2, 10);
	op2 = MathExercises.getInstance().randomInt(2, 10);
	// (char)(247) is the Unicode division sign. Example: op1 = 4 and op2 = 7 prints 28 ÷ 4 with
	// answer 7.
	question = strings[12] + (op1 * op2) + " " + (char)(247) + " " + op1 + "";
	numericAnswer = op2;
	answer = "" + (op2);
      }else if(difficulty == 1){
	// Medium picks, with even odds, either a grouped product or a grouped sum divided by op1;
	// strings[9] and strings[8] sit before and after the grouped part.
	if(MathExercises.getInstance().randomDouble() < 0.5){
	  op1 = MathExercises.getInstance().randomInt(2, 10);
	  op2 = MathExercises.getInstance().randomInt(2, 10);
	  op3 = MathExercises.getInstance().randomInt(2, 10);
	  // (op2·op1 × op3) ÷ op1 equals op2 × op3: op1 = 3, op2 = 4, op3 = 5 gives (12 × 5) ÷ 3 = 20.
	  numericAnswer = op2 * op3;
	  if(MathExercises.getInstance().randomDouble() < 0.5){
	    question = strings[9] + (op2 * op1) + " " + (char)(215) + " " + op3 + strings[8] + (char)(247) + " " + op1 + "";
	  }else{
	    question = strings[9] + op3 + " " + (char)(215) + " " + (op2 * op1) + strings[8] + (char)(247) + " " + op1 + "";
	  }
	  answer = "" + (op2 * op3);
	}else{
	  op1 = MathExercises.getInstance().randomInt(2, 10);
	  op2 = MathExercises.getInstance().randomInt(2, 10);
	  op3 = MathExercises.getInstance().randomInt(2, 10);
	  numericAnswer = op2 + op3;
	  // (op2·op1 + op3·op1) ÷ op1 equals op2 + op3: op1 = 3, op2 = 4, op3 = 5 gives (12 + 15) ÷ 3
	  // = 9.
	  question = strings[9] + (op2 * op1) + strings[10] + (op3 * op1) + strings[8] + (char)(247) + " " + op1 + "";
	  answer = "" + (op2 + op3);
	}
      }else{
	// Hard uses a two-digit quotient, and dividends above thousandLimit are redrawn.
	do{
	  op1 = MathExercises.getInstance().randomInt(2, 10);
	  op2 = MathExercises.getInstance().randomInt(10, 99);
	}while(op1*op2 > thousandLimit);
	question = strings[12] + (op1 * op2) + " " + (char)(247) + " " + op1 + "";
	numericAnswer = op2;
	answer = "" + (op2);
      }
    }

    else if(type == 4){
      // Signed addition: ranges mirror type 0 but run from the negative bound to the positive one,
      // so sums can be negative, for example -7 and 3 gives -4.
      int op1, op2;
      if(difficulty == 0){
	op1 = MathExercises.getInstance().randomInt(-10, 10);
	op2 = MathExercises.getInstance().randomInt(-10, 10);
      }else if(difficulty == 1){
	op1 = MathExercises.getInstance().randomInt(-10, 10);
	op2 = MathExercises.getInstance().randomInt(-99, 99);
      }else{
	op1 = MathExercises.getInstance().randomInt(-99, 99);
	op2 = MathExercises.getInstance().randomInt(-99, 99);
      }
      // The text form is the operand's decimal string, with its minus sign when negative;
      // formatQuestion later handles that minus.
      String op1Text = "", op2Text = "";
      if(op1 < 0){
	op1Text = "" + op1 + "";
      }else{
	op1Text = "" + op1;
      }
      if(op2 < 0){
	op2Text = "" + op2 + "";
      }else{
	op2Text = "" + op2;
      }

      // The coin flip only swaps the printed order; the sum does not change.
      if(MathExercises.getInstance().randomDouble() < 0.5){
        question = strings[12] + op1Text + strings[10] + op2Text + "";
      }else{
        question = strings[12] + op2Text + strings[10] + op1Text + "";
      }
      numericAnswer = op1 + op2;
      answer = "" + (op1 + op2);
    }

    else if(type == 5){
      // Signed subtraction: unlike type 1, the order is random and not sorted by size, so the
      // answer may be negative.
      int op1, op2;
      if(difficulty == 0){
	op1 = MathExercises.getInstance().randomInt(-10, 10);
	op2 = MathExercises.getInstance().randomInt(-10, 10);
      }else if(difficulty == 1){
	op1 = MathExercises.getInstance().randomInt(-10, 10);
	op2 = MathExercises.getInstance().randomInt(-99, 99);
      }else{
	op1 = MathExercises.getInstance().randomInt(-99, 99);
	op2 = MathExercises.getInstance().randomInt(-99, 99);
      }
      String op1Text = "", op2Text = "";
      if(op1 < 0){
	op1Text = "" + op1 + "";
      }else{
	op1Text = "" + op1;
      }
      if(op2 < 0){
	op2Text = "" + op2 + "";
      }else{
	op2Text = "" + op2;
      }
      // The answer follows the printed order: 5 and -3 shown as 5 then -3 gives 8, and the
      // reversed order gives -8.
      if(MathExercises.getInstance().randomDouble() < 0.5){
        question = strings[12] + op1Text + strings[11] + op2Text + "";
	numericAnswer = op1 - op2;
	answer = "" + (op1 - op2);
      }else{
        question = strings[12] + op2Text + strings[11] + op1Text + "";
	numericAnswer = op2 - op1;
	answer = "" + (op2 - op1);
      }
    }

    else if(type == 6){
      // Signed multiplication. Every branch redraws any operand equal to -1, 0 or 1, so each
      // factor has a magnitude of at least 2.
      int op1, op2, op3;
      if(difficulty == 0){
	do{
	  op1 = MathExercises.getInstance().randomInt(-10, 10);
	  op2 = MathExercises.getInstance().randomInt(-10, 10);
	}while(op1 == -1 || op1 == 0 || op1 == 1 || op2 == -1 || op2 == 0 || op2 == 1);
	String op1Text = "", op2Text = "";
	if(op1 < 0){
	  op1Text = "" + op1 + "";
	}else{
	  op1Text = "" + op1;
	}
	if(op2 < 0){
	  op2Text = "" + op2 + "";
	}else{
	  op2Text = "" + op2;
	}
	question = strings[12] + op1Text + " " + (char)(215) + " " + op2Text + "";
	numericAnswer = op1 * op2;
	answer = "" + (op1 * op2);
      }else if(difficulty == 1){
	// Medium first picks the sign of op2 and then its range, so op2 has a magnitude from 11 to 99;
	// the loop also redraws when the signed product exceeds thousandLimit.
	do{
	  op1 = MathExercises.getInstance().randomInt(-10, 10);
	  if(MathExercises.getInstance().randomDouble() < 0.5){
	    op2 = MathExercises.getInstance().randomInt(-99, -11);
	  }
	  else{
	    op2 = MathExercises.getInstance().randomInt(11, 99);
	  }
	}while(op1 == -1 || op1 == 0 || op1 == 1 || op2 == -1 || op2 == 0 || op2 == 1 || op1 * op2 > thousandLimit);
	String op1Text = "", op2Text = "";
	if(op1 < 0){
	  op1Text = "" + op1 + "";
	}else{
	  op1Text = "" + op1;
	}
	if(op2 < 0){
	  op2Text = "" + op2 + "";
	}else{
	  op2Text = "" + op2;
	}
	if(MathExercises.getInstance().randomDouble() < 0.5){
	  question = strings[12] + op1Text + " " + (char)(215) + " " + op2Text + "";
	}
	else{
	  question = strings[12] + op2Text + " " + (char)(215) + " " + op1Text + "";
	}
	numericAnswer = op1 * op2;
	answer = "" + (op1 * op2);
      }else{
	// Hard draws op2 with a magnitude of 5 to 10 and op3 with a magnitude of 11 to 20, each with a
	// random sign; triples are redrawn until the absolute product is at most thousandLimit, so -2
	// × 5 × -20 = 200 passes.
	do{
	  op1 = MathExercises.getInstance().randomInt(-10, 10);
	  if(MathExercises.getInstance().randomDouble() < 0.5){
	    op2 = MathExercises.getInstance().randomInt(-10, -5);
	  }
	  else{
	    op2 = MathExercises.getInstance().randomInt(5, 10);
	  }
	  if(MathExercises.getInstance().randomDouble() < 0.5){
	    op3 = MathExercises.getInstance().randomInt(-20, -11);
	  }
	  else{
	    op3 = MathExercises.getInstance().randomInt(11, 20);
	  }
	}while(op1 == -1 || op1 == 0 || op1 == 1 || op2 == -1 || op2 == 0 || op2 == 1 || op3 == -1 || op3 == 0 || op3 == 1 || Math.abs(op1 * op2 * op3) > thousandLimit);
	String op1Text = "", op2Text = "", op3Text = "";
	if(op1 < 0){
	  op1Text = "" + op1 + "";
	}else{
	  op1Text = "" + op1;
	}
	if(op2 < 0){
	  op2Text = "" + op2 + "";
	}else{
	  op2Text = "" + op2;
	}
	if(op3 < 0){
	  op3Text = "" + op3 + "";
	}else{
	  op3Text = "" + op3;
	}
	// As in type 2, six equal slices choose the printed order of the three factors.
	double choice = MathExercises.getInstance().randomDouble();
	if(choice < 1.0/6.0){
	  question = strings[12] + op1Text + " " + (char)(215) + " " + op2Text + " " + (char)(215) + " " + op3Text + "";
	}
	else if(choice < 2.0/6.0){
	  question = strings[12] + op1Text + " " + (char)(215) + " " + op3Text + " " + (char)(215) + " " + op2Text + "";
	}
	else if(choice < 3.0/6.0){
	  question = strings[12] + op2Text + " " + (char)(215) + " " + op1Text + " " + (char)(215) + " " + op3Text + "";
	}
	else if(choice < 4.0/6.0){
	  question = strings[12] + op2Text + " " + (char)(215) + " " + op3Text + " " + (char)(215) + " " + op1Text + "";
	}
	else if(choice < 5.0/6.0){
	  question = strings[12] + op3Text + " " + (char)(215) + " " + op1Text + " " + (char)(215) + " " + op2Text + "";
	}
	else{
	  question = strings[12] + op3Text + " " + (char)(215) + " " + op2Text + " " + (char)(215) + " " + op1Text + "";
	}
	numericAnswer = op1 * op2 * op3;
	answer = "" + (op1 * op2 * op3);
      }
    }

    else if(type == 7){
      // Signed division, built from a product as in type 3 so every quotient is an integer, with
      // -1, 0 and 1 excluded from all operands.
      int op1, op2, op3;
      if(difficulty == 0){
	do{
	  op1 = MathExercises.getInstance().randomInt(-10, 10);
	  op2 = MathExercises.getInstance().randomInt(-10, 10);
	}while(op1 == -1 || op1 == 0 || op1 == 1 || op2 == -1 || op2 == 0 || op2 == 1);
	String op1Text = "", op2Text = "";
	if(op1 < 0){
	  op1Text = "" + op1 + "";
	}else{
	  op1Text = "" + op1;
	}
	// The dividend is op1 × op2, and op2 is the quotient: op1 = -3 and op2 = 4 prints -12 ÷ -3
	// with answer 4.
	if(op1 * op2 < 0){
	  op2Text = "" + op1*op2 + "";
	}else{
	  op2Text = "" + (op1*op2);
	}
	question = strings[12] + op2Text + " " + (char)(247) + " " + op1Text + "";
	numericAnswer = op2;
	answer = "" + (op2);
      }else if(difficulty == 1){
	// Medium mirrors type 3's grouped forms with signed operands; op3Text always holds the divisor
	// op1.
	do{
	  op1 = MathExercises.getInstance().randomInt(-10, 10);
	  op2 = MathExercises.getInstance().randomInt(-10, 10);
	  op3 = MathExercises.getInstance().randomInt(-10, 10);
	}while(op1 == -1 || op1 == 0 || op1 == 1 || op2 == -1 || op2 == 0 || op2 == 1 || op3 == -1 || op3 == 0 || op3 == 1);
	// Grouped product: (op2·op1 × op3) ÷ op1 = op2 × op3, for example op1 = -2, op2 = 3, op3 = 4
	// gives (-6 × 4) ÷ -2 = 12.
	if(MathExercises.getInstance().randomDouble() < 0.5){
	  String op1Text = "", op2Text = "", op3Text = "";
	  if(op2 * op1 < 0){
	    op1Text = "" + op2*op1 + "";
	  }else{
	    op1Text = "" + (op2*op1);
	  }
	  if(op3 < 0){
	    op2Text = "" + op3 + "";
	  }else{
	    op2Text = "" + op3;
	  }
	  if(op1 < 0){
	    op3Text = "" + op1 + "";
	  }else{
	    op3Text = "" + op1;
	  }
	  if(MathExercises.getInstance().randomDouble() < 0.5){
	    question = strings[9] + op1Text + " " + (char)(215) + " " + op2Text + strings[8] + (char)(247) + " " + op3Text + "";
	  }
	  else{
	    question = strings[9] + op2Text + " " + (char)(215) + " " + op1Text + strings[8] + (char)(247) + " " + op3Text + "";
	  }
	  numericAnswer = op2 * op3;
	  answer = "" + (op2 * op3);
	}else{
	  // Grouped sum: (op2·op1 + op3·op1) ÷ op1 = op2 + op3, for example op1 = -2, op2 = 3, op3 =
	  // -5 gives (-6 + 10) ÷ -2 = -2.
	  String op1Text = "", op2Text = "", op3Text = "";
	  if(op2 * op1 < 0){
	    op1Text = "" + op2*op1 + "";
	  }else{
	    op1Text = "" + (op2*op1);
	  }
	  if(op3 * op1 < 0){
	    op2Text = "" + op3*op1 + "";
	  }else{
	    op2Text = "" + (op3*op1);
	  }
	  if(op1 < 0){
	    op3Text = "" + op1 + "";
	  }else{
	    op3Text = "" + op1;
	  }
	  question = strings[9] + op1Text + strings[10] + op2Text + strings[8] + (char)(247) + " " + op3Text + "";
	  numericAnswer = op2 + op3;
	  answer = "" + (op2 + op3);
	}
      }else{
	// Hard uses a two-digit quotient of either sign; only dividends whose signed value exceeds
	// thousandLimit are redrawn.
	do{
	  op1 = MathExercises.getInstance().randomInt(-10, 10);
	  if(MathExercises.getInstance().randomDouble() < 0.5){
	    op2 = MathExercises.getInstance().randomInt(-99, -10);
	  }
	  else{
	    op2 = MathExercises.getInstance().randomInt(10, 99);
	  }
	}while(op1 == -1 || op1 == 0 || op1 == 1 || op2 == -1 || op2 == 0 || op2 == 1 || op1 * op2 > thousandLimit);
	String op1Text = "", op2Text = "";
	if(op1 < 0){
	  op1Text = "" + op1 + "";
	}else{
	  op1Text = "" + op1;
	}
	if(op1 * op2 < 0){
	  op2Text = "" + (op1*op2) + "";
	}else{
	  op2Text = "" + (op1*op2);
	}
	question = strings[12] + op2Text + " " + (char)(247) + " " + op1Text + "";
	numericAnswer = op2;
	answer = "" + (op2);
      }
    }else{
      // An unknown type reports strings[13] on standard error and sets a one-space question;
      // answer and numericAnswer keep their values from the previous call.
      System.err.println(strings[13]);
      question = " ";
    }


    // Reset on every call, including the unknown-type path.
    generated = 0;
    // The same formatting as getQuestion, so both return the same text for this question.
    return formatQuestion(question);
  }
}
