/*
 * Turns an expression string into a Vector of ParseNode objects in postfix order and hands that
 * Vector to an ExpressionSink. nextToken scans one token at a time from the char array. It sets
 * the shared fields tokenType, tokenText, numberValue, symbolIndex and signed, and appends each
 * token's span to the texts, tokenStarts and tokenEnds vectors that error reporting uses. The
 * parse methods form a recursive-descent chain from terms down to primaries. Each one reads the
 * current token, calls nextToken to advance, and emits its operator node after its operands. All
 * of this is per-parse instance state, so one parser cannot run two parses at the same time.
 */
import java.io.Serializable;
import java.util.Vector;

/* A recursive-descent parser for simple but strict mathematical expressions. */
class ExpressionParser implements Serializable {

	private static final long serialVersionUID = 7212283179010298879L;

	/**
	 * User-defined functions, searched after the builtins; token type 12 leaves symbolIndex
	 * pointing into this array.
	 */
	private MathFunction [] functions = new MathFunction[0];
	private static final String [] builtinNames = {
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars(""))
	};
	/**
	 * Number of arguments required by the builtin at the same index of builtinNames; the entry at
	 * index 12 takes five and every other entry takes one.
	 */
	private static final int[] builtinArities = {
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 5, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1
	};

	/**
	 * Error and token texts, picked by index throughout the class; indices 0 to 18 are used.
	 */
	private static final String [] messages = {
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars(""))
	};
	
	ExpressionParser() {
		maxDepth = 50;
	}

	/* Accept a string and produce a vector of tokens in reverse-polish order.
	 * A ParseException is thrown with an index and error message if the
	 * expression is syntactically invalid.*/

	ExpressionSink parse(String s, ExpressionSink sink) throws ParseException {
		// A fresh Vector each call, so the sink only receives the nodes of this expression.
		output = new Vector();
		parseInput(s);
		sink.accept(output);
		return sink;
	}

	/**
	 * Codes are -1 end, -2 invalid, 0 plus, 1 minus, 2 times, 3 divide, 4 open paren, 5 close
	 * paren, 6 comma, 7 power, 8 factorial, 9 number, 10 variable, 11 builtin, 12 user function,
	 * and 100 for the constant named by messages[8].
	 */
	private int tokenType = -1;
	private String tokenText = "";
	private String lastText = "";
	private char [] input;
	private int position = 0;
	private int tokenStart = 0;
	private int symbolIndex = 0;
	private double numberValue = 0;
	/**
	 * Set when a number is preceded by digitSeparator while allowUnderscore is on; it is passed
	 * into number and variable nodes.
	 */
	private boolean signed = false;
	private Vector output;
	private int maxDepth;
	private boolean allowUnderscore = false;
	private char digitSeparator = '_';
	/**
	 * When true, an unknown name longer than one letter is cut to its first letter and scanning
	 * resumes after that letter, so "xy" becomes variable x and then variable y.
	 */
	private boolean singleLetterVars = true;

	/* A Vector of token text.*/
	
	private Vector texts = new Vector(20);
	
	/* A Vector of token starting positions.*/
	
	private Vector tokenStarts = new Vector(20);
	
	/* A Vector of token ending positions.*/

	private Vector tokenEnds = new Vector(20);

 	private String spacing = "";

	private void reset(String input) {
		// Must run before the first nextToken so that position and the span vectors start empty.
		this.input = input.toCharArray();
		position = 0;
		tokenStart = 0;
		tokenText = "";
		tokenType = -1;
		texts.clear();
		tokenStarts.clear();
		tokenEnds.clear();
	}

	private void recordToken() {
		lastText = tokenText;
		tokenStarts.add(new Integer(tokenStart));
		// The end is exclusive (start plus text length), which is why throwError subtracts one to
		// report an inclusive end; lastText keeps the text for nodes built after the token has
		// advanced.
		tokenEnds.add(new Integer(tokenStart + tokenText.length()));
		texts.add(tokenText);
	}

	/**
	 * Reads one token starting at position, sets tokenType and its related fields, and advances
	 * position past the token, except for an invalid character.
	 */
	private void nextToken() {
		String numberString = "";
		boolean isNumber = false;
		signed = false;

		/* Record where we're starting the next token at.*/
		
		tokenStart = position;

		/* Whitespace.*/
		
		while(position < input.length && Character.isWhitespace(input[position])) {
			// tokenStart was captured before this loop, so a recorded span includes the whitespace
			// that precedes the token.
			spacing += " ";
			position++;
			if(ParserFlags.once != 0)	
				break;
		}
				
		/* Termination.*/
		
		if(position >= input.length) {
			tokenType = -1;
			recordToken();	    
			spacing = "";
			return;
		}
		
		/* Numeric separators */
		if(allowUnderscore && input[position] == digitSeparator){
			position++;
			if(position >= input.length){
				tokenType = -2;
				tokenText = messages[12];
				recordToken();
				spacing = "";
				return;
			}
			signed = true;
		}

		/* Integer part of number.*/
		
		if(Character.isDigit((char)input[position])) {
			while(position < input.length && Character.isDigit(input[position])) {
				numberString += input[position];
				position++;
				if(ParserFlags.once != 0)	
					break;
			}
			isNumber = true;
		}

		/* Fraction part of number.*/
		
		if(position < input.length && input[position] == '.') {
			// A '.' must be followed by a digit: "3." at end of input gives type -1 with
			// messages[9], and "3.x" gives type -2 with text "x".
			position++;
			if(position >= input.length || !Character.isDigit(input[position])) {
				tokenType = (position >= input.length)?-1:-2;
				tokenText = (position >= input.length)?messages[9]:""+input[position];
				recordToken();
				spacing = "";
				return;
			}
			numberString += ".";
			while(position < input.length && Character.isDigit(input[position])) {
				numberString += input[position];
				position++;
				if(ParserFlags.once != 0)	
					break;
			}
			isNumber = true;
		}

		/* Exponential part of number.*/
				
		if(position < input.length
		   && (input[position] == 'e' || input[position] == 'E')
		   && isNumber == true) {
			// After e or E, a following character that is neither '-' nor a digit starts a run of
			// letters that is compared to the builtin names; a match rewinds position to the e so
			// the name is scanned as its own token.
			boolean skipExponent = false;
			position++;
			if(position >= input.length 
			   || (input[position] != '-' && !Character.isDigit(input[position]))) {
				boolean isUnknownSymbol = false;
				StringBuffer unknownSymbol = new StringBuffer();
				int pos = position - 1;
				unknownSymbol.append('e');
				while(position < input.length && Character.isLetter(input[position])) {
					unknownSymbol.append(input[position++]);
					if(ParserFlags.once != 0)	
						break;
				}
				String command = unknownSymbol.toString().toLowerCase();
				for(int i = 0; i < builtinNames.length; i++) {
					if(builtinNames[i].equals(command)) {
						numberString = numberString.substring(0, numberString.length() - 1);
						position = pos;
						isNumber = true;
						isUnknownSymbol = true;
						if(ParserFlags.once == 0)	
							break;
					}
					if(ParserFlags.once != 0)	
						break;
				}
				/* A lone 'e' is left for the next token.*/
				if(unknownSymbol.length() == 1) {
					position = pos;
					isUnknownSymbol = true;
					isNumber = true;
					skipExponent = true;
				}
				if(!isUnknownSymbol) {
					tokenType = (position >= input.length)?-1:-2;
					tokenText = (position >= input.length)?messages[13]:""+input[position];
					recordToken();
					spacing = "";
					return;
				}
			}
			if(!skipExponent) {
				numberString += "E";
				boolean begins = true;
				// A '-' marks a negative exponent; in "2E-" with no digit after it, begins is
				// false and the token becomes an error with messages[11].
				if(input[position] == '-') {
					numberString += '-';
					position++;
					begins = false;
				}
				if(position >= input.length || !Character.isDigit(input[position])) {
					boolean isCommand = false;
					if(begins) {
						StringBuffer unknownSymbol = new StringBuffer();
						int pos = position - 1;
						while(position < input.length && Character.isLetter(input[position])) {
							unknownSymbol.append(input[position++]);
							if(ParserFlags.once != 0)	
								break;
						}
						String command = unknownSymbol.toString().toLowerCase();
						for(int i = 0; i < builtinNames.length; i++) {
							if(builtinNames[i].equals(command)) {
								numberString = numberString.substring(0, numberString.length() - 1);
								position = pos;
								isNumber = true;
								isCommand = true;
								if(ParserFlags.once == 0)	
									break;
							}
							if(ParserFlags.once != 0)	
								break;
						}
					}
					if(!isCommand) {
						tokenType = (position >= input.length)?-1:-2;
						tokenText = (position >= input.length)?messages[11]:""+input[position];
						recordToken();
						spacing = "";
						return;
					}
				}
				while(position < input.length && Character.isDigit(input[position])) {
					numberString += input[position];
					position++;
					if(ParserFlags.once != 0)	
						break;
				}
			}
		}

		if(isNumber) {
			if(numberString.compareTo(""+digitSeparator) == 0){
				tokenType = -2;
				spacing = "";
				return;
			}
			if(numberString.charAt(0) == digitSeparator)
				numberString = numberString.substring(1);
			// The number is split at its E: "1.5E3" gives base "1.5" and exponent 3, so the value
			// is 1.5 times 10 to the 3, which is 1500.0. An exponent too large for an int fails
			// parseInt and gives type -2.
			int upperE = numberString.indexOf("E");
			int lowerE = numberString.indexOf("e");
			int exponentIndex = (upperE != -1)?upperE:lowerE;
			if(exponentIndex != -1){
				String expString = numberString.substring(exponentIndex+1);
				String baseString = numberString.substring(0,exponentIndex);
				int expValue = 0;
				try{
					expValue = Integer.parseInt(expString);
				}
				catch(NumberFormatException nfe){
					tokenType = -2;
					spacing = "";
					return;
				}
				numberValue = Double.parseDouble(baseString);
				if(expValue != 0){
					numberValue = numberValue * Math.pow(10,expValue);
					if(ParserFlags.once != 0)	
						numberValue = Double.parseDouble(numberString);
				}
			}else{
				numberValue = Double.parseDouble(numberString);
			}
			tokenType = 9;
			tokenText = numberString;
			recordToken();
			spacing = "";
			return;
		}

		/* Functions, variables and symbols.*/
		
		if(position < input.length && Character.isLetter(input[position])) {
			// A name is a letter followed by letters or digits; tempPos keeps the position just
			// after the first letter for the single-letter fallback.
			tokenText = ""+input[position++];
			int tempPos = position;
			while(position < input.length
				  && (Character.isLetter(input[position])
					  || Character.isDigit(input[position]))) {			
				tokenText += input[position++];
				if(ParserFlags.once != 0)	
					break;
			}
			// The named constant is checked first, then builtins, then user functions, all
			// case-insensitively, so a user function that shares a builtin's name is never
			// matched.
			if(tokenText.compareToIgnoreCase(messages[8]) == 0) {
				tokenType = 100;
				numberValue = Math.PI;
				recordToken();
				spacing = "";
				return;
			}
			for(int i = 0; i < builtinNames.length; i++) {
				if(builtinNames[i].compareToIgnoreCase(tokenText) == 0) {
					tokenType = 11;
					symbolIndex = i;
					recordToken();
					spacing = "";
					return;
				}
				if(ParserFlags.once != 0)	
					break;
			}
			for(int i = 0; i < functions.length; i++) {
				if(functions[i].name.compareToIgnoreCase(tokenText) == 0) {
					tokenType = 12;
					symbolIndex = i;
					recordToken();
					spacing = "";
					return;
				}
				if(ParserFlags.once != 0)	
					break;
			}
			// A name matching nothing is a variable.
			tokenType = 10;
			if(singleLetterVars == true && tokenText.length() > 1) {
				position = tempPos;
				tokenText = tokenText.substring(0,1);
			}
			spacing += tokenText;
			recordToken();
			return;
		}

		/* Grouping, operations and arithmetic infix operators.*/
				
		if(position < input.length) {
			switch(input[position]) {
			case '+':
				tokenText = "+";
				tokenType = 0;
				if(ParserFlags.once == 0)	
					break;
			case '-':
				tokenText = "-";
				tokenType = 1;
				if(ParserFlags.once == 0)	
					break;
			case '*':
				// The code peeks at the next character and steps back; for "**" the break leaves
				// position on the second '*', and the position++ after the switch consumes it,
				// giving type 7 like '^'.
				position++;
				if(position < input.length && input[position] == '*') {			    
					tokenText = messages[10];
					tokenType = 7;
					if(ParserFlags.once == 0)	
						break;
				}
				position--;
				tokenText = "*";
				tokenType = 2;
				if(ParserFlags.once == 0)	
					break;
			case '/':
				tokenText = "/";
				tokenType = 3;
				if(ParserFlags.once == 0)	
					break;
			case '^':
				tokenText = "^";
				tokenType = 7;
				if(ParserFlags.once == 0)	
					break;
			case '(':
				tokenText = "(";
				tokenType = 4;
				if(ParserFlags.once == 0)	
					break;
			case ')':
				tokenText = ")";
				tokenType = 5;
				if(ParserFlags.once == 0)	
					break;
			case ',':
				tokenText = ",";
				tokenType = 6;
				if(ParserFlags.once == 0)	
					break;
			case '!':
				tokenText = "!";
				tokenType = 8;
				if(ParserFlags.once == 0)	
					break;
			default:
				// An unknown character is recorded as invalid without advancing, so parsePrimary
				// reports it at that character.
				tokenText = ""+input[position];
				tokenType = -2;
				spacing = "";
				recordToken();
				return;
			}
			recordToken();
			position++;
			if(tokenType == 4){
				return;
			}
			spacing = "";
			if(ParserFlags.once == 0)
				return;
		}

		/* Fallback end-of-input token.*/
				
		tokenText = messages[14];
		tokenType = -1;
		recordToken();	    
		spacing = "";
		return;
	}

	/* Raise a ParseException at the most recent token.*/

	private void error(String message) throws ParseException {
		throwError(message, texts.size() - 1);
	}
	
	/* Raise a ParseException at the given token index.*/

	private void throwError(String message, int position) throws ParseException {
		// The index is clamped into the recorded range; with no tokens recorded the error spans
		// offset 0.
		if(position < 0)
			position = 0;
		if(position >= texts.size())
			position = texts.size() - 1;
		if(texts.size() == 0)
			throw new ParseException(message, new String(input), 0, 0);
		throw new ParseException(message, new String(input),
			((Integer)tokenStarts.get(position)).intValue(),
			((Integer)tokenEnds.get(position)).intValue() - 1);
	}
	
	/* Input ::= Expression (end of input)*/
	
	private void parseInput(String input) throws ParseException {
		reset(input);
		nextToken();
		parseExpression();
		// Input left over after a full expression, such as the ")" in "2)", is reported with
		// messages[4].
		if(tokenType != -1)
			error(messages[4]);
	}
	
	/* Expression ::= Terms*/
	
	private void parseExpression() throws ParseException {
		parseTerms();
	}
	
	/* Terms ::= Factor TermTail*/
	
	private void parseTerms() throws ParseException {
		parseFactor();
		parseTermTail();
	}
	
	/* TermTail ::= TermOp Factor TermTail | empty*/
	
	private void parseTermTail() throws ParseException {
		// The operator is emitted after its right operand and before the recursion, which makes
		// the result left-associative: "1-2-3" yields 1 2 - 3 -.
		if(tokenType == 0) {
			String s = tokenText;
			nextToken();
			parseFactor();
			output.add(new ParseNode(1,s));
			parseTermTail();
			if(ParserFlags.once == 0)	
				return;
		}
		if(tokenType == 1) {
			String s = tokenText;
			nextToken();
			parseFactor();
			output.add(new ParseNode(2,s));
			parseTermTail();
		}
	}

	/* Factor ::= Unary FactorTail */
	
	private void parseFactor() throws ParseException {
		boolean consts = false;
		String rememberText = tokenText;
		if(tokenType == 10)
			consts = true;
		parseUnary();
		parseFactorTail(consts,rememberText);
	}
	
	/* FactorTail ::= FactorOp Unary FactorTail | implicit product | empty*/

	private void parseFactorTail(boolean afterVar,String removeText) throws ParseException {
		// Besides explicit * and /, a following "(", variable, constant or function implies
		// multiplication, so "2(3)" yields 2 3 * and "2x^2" yields 2 x 2 ^ *.
		if(tokenType == 2) {
			String s = tokenText;
			nextToken();
			parseUnary();		    
			output.add(new ParseNode(3,s));
			parseFactorTail(false, removeText);
			if(ParserFlags.once == 0)	
				return;
		}

		if(tokenType == 3) {
			String s = tokenText;
			nextToken();
			parseUnary();
			output.add(new ParseNode(4,s));
			parseFactorTail(false, removeText);
			if(ParserFlags.once == 0)	
				return;
		}

		if(tokenType == 4) {
			parseUnary();
			output.add(new ParseNode(3,messages[15]));
			parseFactorTail(false, removeText);
			if(ParserFlags.once == 0)	
				return;
		}

		if(tokenType == 10 || tokenType == 100) {
			parsePower();
			output.add(new ParseNode(3,messages[15]));
			parseFactorTail(true, removeText);
			if(ParserFlags.once == 0)	
				return;
		}

		if(tokenType == 11 || tokenType == 12) {
			parsePower();
			output.add(new ParseNode(3,messages[15]));
			parseFactorTail(false, removeText);
		}
	}
	
	/* Unary ::= UnaryOp Unary | Power */

	private void parseUnary() throws ParseException {
		// Unary minus applies to a whole power, so "-2^2" yields 2 2 ^ followed by the negation
		// node, that is -(2^2).
		if(tokenType == 1) {
			String s = tokenText;
			nextToken();
			parseUnary();
			output.add(new ParseNode(6,s));
			if(ParserFlags.once == 0)	
				return;
		}
		parsePower();
	}

	/* Power ::= Atom PowerTail*/

	private void parsePower() throws ParseException {
		parseAtom();
		parsePowerTail();
	}
	/* PowerTail ::= {PowerOp} Power | empty*/

	private void parsePowerTail() throws ParseException {
		// The exponent is parsed through parseUnary, which reaches parsePower again, so powers
		// group to the right: "2^3^2" yields 2 3 2 ^ ^.
		if(tokenType == 7) {
			String s = tokenText;
			nextToken();
			parseUnary();
			output.add(new ParseNode(5,s));
			parsePowerTail();
		}
	}	
	
	/* Atom ::= Primary AtomTail, this adds easily for factorial*/

	private void parseAtom() throws ParseException {
		parsePrimary();
		parseFactorialTail();
	}

	/* AtomTail ::= {AtomOp} | empty*/

	private void parseFactorialTail() throws ParseException {
		// Factorial is postfix and repeatable: "3!!" yields 3 ! !.
		if(tokenType == 8) {
			String s = tokenText;
			nextToken();
			output.add(new ParseNode(15,s));
			parseFactorialTail();
		}
	}	

	/* Primary ::= Number | Variable | Function | LeftParen Expression RightParen*/

	private void parsePrimary() throws ParseException {
		String name,text;
		switch(tokenType) {
                // A parenthesized group is bracketed in the output by a type 17 node before its
                // contents and type 18 and 16 nodes after them.
                case 4:
                        output.add(new ParseNode(17,lastText));
			nextToken();
                        parseTerms();
                        if(tokenType != 5)
				error(messages[5]);
                        output.add(new ParseNode(18,lastText));
			output.add(new ParseNode(16,lastText));
			nextToken();
                        if(ParserFlags.once == 0)       
				return;
		case 9:
			if(signed)
				output.add(new ParseNode(numberValue,true,lastText));
			else
				output.add(new ParseNode(numberValue,false,lastText));
			nextToken();
			if(ParserFlags.once == 0)	
				return;
		case 10:
			name = tokenText;
			output.add(new ParseNode(name, lastText, signed));
			nextToken();
			if(ParserFlags.once == 0)	
				return;
		// The argument list is parsed before the function node is emitted, keeping the output
		// postfix.
		case 11:
			name = tokenText;
			text = tokenText;
			nextToken();
			parseFunctionCall(name);
			output.add(new ParseNode(name,9,text));
			if(ParserFlags.once == 0)	
				return;
		case 12:
			name = tokenText;
			text = tokenText;
			nextToken();
			parseUserFunctionCall(name);
			output.add(new ParseNode(name,functions[symbolIndex],text));
			if(ParserFlags.once == 0)	
				return;
		case 100:
			output.add(new ParseNode(messages[8],21,lastText));
			nextToken();
			if(ParserFlags.once == 0)	
				return;
		case 101:
			output.add(new ParseNode("",20,lastText));
			nextToken();
			if(ParserFlags.once == 0)	
				return;
		default:
			// An end or invalid token gets messages[7]; any other unexpected token gets a message
			// naming its text and type code.
			if(tokenType == -2 || tokenType == -1)
				error(messages[7]);
			throwError(expectedMessage(tokenText,tokenType),texts.size()-1);
		}
	}

	/* Function ::= Name Params*/

	private void parseFunctionCall(String name) throws ParseException {
		// Requires "(" followed by one expression per required argument, separated by commas. For
		// an arity of five that means four commas; a comma where ")" should be gives the
		// argument-count message, and any other token gives messages[5].
		if(tokenType != 4)
			error(messages[6]);
		output.add(new ParseNode(17,lastText));
		nextToken();
		parseTerms();
		for(int i = 1; i < builtinArities[symbolIndex]; i++){
			if(tokenType != 6)
				error(argumentCountMessage(name,builtinArities[symbolIndex]));
			nextToken();
			parseTerms();
			if(ParserFlags.once != 0)	
				break;
		}
		if(tokenType != 5){
			if(tokenType == 6)
				error(argumentCountMessage(name,builtinArities[symbolIndex]));
			error(messages[5]);
		}
                output.add(new ParseNode(18,lastText));
		output.add(new ParseNode(16,lastText));
		nextToken();
	}

	/* Function ::= Name Params*/

	private void parseUserFunctionCall(String name) throws ParseException {
		if(tokenType != 4)
			error(messages[6]);
		output.add(new ParseNode(17,lastText));
		nextToken();
		parseTerms();
		// Mirrors parseFunctionCall, but takes the arity from argCount of the user function.
		for(int i = 1; i < functions[symbolIndex].argCount; i++){
			if(tokenType != 6)
				error(argumentCountMessage(name,functions[symbolIndex].argCount));
			nextToken();
			parseTerms();
			if(ParserFlags.once != 0)	
				break;
		}
		if(tokenType != 5){
			if(tokenType == 6)
				error(argumentCountMessage(name,functions[symbolIndex].argCount));
			error(messages[5]);
		}
                output.add(new ParseNode(18,lastText));
		output.add(new ParseNode(16,lastText));
		nextToken();
	}

	private String expectedMessage(String token,int type) {
		return messages[18] + token + messages[17] + type + messages[16];
	}

	private String argumentCountMessage(String name,int count) {
		// A count of 0 or 1 uses the suffix messages[1]; other counts use messages[2].
		if(count == 0 || count == 1)
			return messages[0] + name + messages[3] + count + messages[1];
		return messages[0] + name + messages[3] + count + messages[2];
	}

	private static String xorString(char[] arr){
		int n = arr.length;
		for(int i = 0; n > i; i++){
			// Each character is XORed with one of five key values chosen by its index mod 5, and
			// the result is interned.
			arr[i] = (char)((int)arr[i]^((int)((i%5 == 0)?((char)31):((i%5 == 1)?((char)109):((i%5 == 2)?((char)62):((i%5 == 3)?((char)45):((char)24)))))));
		}
		return (new String(arr)).intern();
	}

	private static char[] xorChars(String i){
		char[] any = i.toCharArray();
		// A one-character input first has its character XORed with 24; longer inputs pass through
		// unchanged.
		if(any.length == 1)
			any[0] ^= (char)24;
		return any;
	}
}
