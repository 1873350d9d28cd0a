import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Properties;
import java.util.Random;

/**
 * The applet that starts the math exercises: four exercise sets, a score table for each and,
 * when it is given the report parameters, the score report. It also holds the random source
 * that every exercise draws from.
 */
public class MathExercises extends Applet implements ActionListener, ItemListener, AdjustmentListener
{
	private static MathExercises instance;
	private static final ExerciseRandom random = new ExerciseRandom();

	private static final String[] SET_NAMES = { "Mental math", "Arithmetic", "Fractions", "Equations" };
	private static final int LINE_HEIGHT = 24;

	MentalMathProblem mental = new MentalMathProblem();
	QuestionGenerator arithmetic = new QuestionGenerator();
	FractionQuestion fractions = new FractionQuestion();
	FractionExercise equations = new FractionExercise();
	BaseExercise[] exercises = { mental, arithmetic, fractions, equations };

	Choice sets = new Choice();
	Choice[] levels = new Choice[4];
	Choice mentalKinds = new Choice();
	Choice arithmeticTypes = new Choice();
	Checkbox[] fractionGroups = new Checkbox[fractions.buttonLabels.length];
	Checkbox[] equationGroups = new Checkbox[5];
	Label question = new Label("", Label.CENTER);
	NavigableTextField answerField = new NavigableTextField("", 20, NavigableTextField.LEVEL_ONE, null);
	Label format = new Label();
	Button newProblem = new Button("New problem");
	Button check = new Button("Check");
	Button show = new Button("Show answer");
	Button resetScores = new Button("Reset scores");
	Label result = new Label();
	ScoreTable[] tables = new ScoreTable[4];
	Scrollbar scroll = new Scrollbar(Scrollbar.VERTICAL);
	private Panel options = new Panel(new CardLayout());
	private Panel scores = new Panel(new CardLayout());
	private int[] scoreHeights = new int[4];
	private ReportSubmitter reporter;

	// The current problem
	int set;
	int level;
	int row;
	int tries;
	String answer;

	public MathExercises()
	{
		instance = this;
	}//End constructor().

	/** The running applet; one is made when none is running yet. */
	public static MathExercises getInstance()
	{
		if (instance == null)
			new MathExercises();
		return instance;
	}//End getInstance().

	public static ExerciseRandom getRandom()
	{
		return random;
	}//End getRandom().

	/** A random int from lo to hi, both included. */
	public int randomInt(int lo, int hi)
	{
		return random.nextInt(lo, hi);
	}//End randomInt().

	/** A random double from 0 (included) to 1 (excluded). */
	public double randomDouble()
	{
		return random.nextDouble();
	}//End randomDouble().

	public void init()
	{
		String[] mentalNames = { "Sums", "Products", "Percents" };
		String[] groupNames = { "Linear", "Fractions", "Quadratic", "Rational", "Mixed" };
		String[] arithmeticNames = numbered(arithmetic.choices);
		String[] fractionNames = numbered(fractions.buttonLabels);
		for (int i = 0; i < 3; i++)
			mentalKinds.add(mentalNames[i]);
		for (int i = 0; i < arithmeticNames.length; i++)
			arithmeticTypes.add(arithmeticNames[i]);
		for (int i = 0; i < fractionGroups.length; i++)
			fractionGroups[i] = new Checkbox(fractionNames[i], true);
		for (int i = 0; i < equationGroups.length; i++)
			equationGroups[i] = new Checkbox(groupNames[i], true);

		Component[][] setOptions = { { new Label("Kind"), mentalKinds }, { new Label("Type"), arithmeticTypes }, fractionGroups, equationGroups };
		String[][] rowLabels = { mentalNames, arithmeticNames, fractionNames, groupNames };
		for (int s = 0; s < 4; s++)
		{
			sets.add(SET_NAMES[s]);
			int levelCount = s == 3 ? 4 : 3;
			String[] levelNames = new String[levelCount];
			levels[s] = new Choice();
			for (int l = 0; l < levelCount; l++)
			{
				levelNames[l] = "Level " + (l + 1);
				levels[s].add(levelNames[l]);
			}
			levels[s].addItemListener(this);
			options.add(panel(new Component[] { new Label("Level"), levels[s] }, setOptions[s], 6), SET_NAMES[s]);
			tables[s] = new ScoreTable(560, 240, rowLabels[s], levelNames, true, ScoreTable.LEFT_ALIGN);
			scores.add(tables[s], SET_NAMES[s]);
			scoreHeights[s] = Math.max(240, (rowLabels[s].length * (levelCount + 2) + levelCount + 2) * LINE_HEIGHT);
		}

		sets.addItemListener(this);
		mentalKinds.addItemListener(this);
		arithmeticTypes.addItemListener(this);
		answerField.addActionListener(this);
		newProblem.addActionListener(this);
		check.addActionListener(this);
		show.addActionListener(this);
		resetScores.addActionListener(this);
		scroll.addAdjustmentListener(this);
		scroll.setUnitIncrement(LINE_HEIGHT);
		scroll.setBlockIncrement(240);

		setLayout(new AlignedGridLayout(0, 1, 4, 4, false, ""));
		add(panel(new Component[] { new Label("Exercise set"), sets }, new Component[0], 2));
		add(options);
		add(question);
		add(panel(new Component[] { new Label("Answer"), answerField }, new Component[] { format }, 3));
		add(panel(new Component[] { newProblem, check, show }, new Component[] { resetScores }, 4));
		add(result);
		add(panel(new Component[] { scores }, new Component[] { scroll }, 2));

		String host = getParameter("reportHost");
		if (host != null)
		{
			reporter = new ReportSubmitter(host, Integer.parseInt(getParameter("reportPort")), getParameter("reportPath"), 10000, 10000);
			try
			{
				reporter.initialize(this, getParameter("reportKey"));
			}
			catch (RuntimeException e)
			{
				// The report stays off when it cannot be set up
				e.printStackTrace();
				reporter = null;
			}
		}

		selectSet(0);
	}//End init().

	/** Labels numbered from 1, since the exercises' own labels may be blank. */
	private static String[] numbered(String[] labels)
	{
		String[] names = new String[labels.length];
		for (int i = 0; i < labels.length; i++)
			names[i] = (i + 1) + " " + labels[i];
		return names;
	}//End numbered().

	/** A panel of the given components, laid out in rows of the given number of columns. */
	private static Panel panel(Component[] first, Component[] rest, int columns)
	{
		Panel panel = new Panel(new AlignedGridLayout(0, columns, 4, 4, false, ""));
		for (int i = 0; i < first.length; i++)
			panel.add(first[i]);
		for (int i = 0; i < rest.length; i++)
			panel.add(rest[i]);
		return panel;
	}//End panel().

	private void selectSet(int newSet)
	{
		set = newSet;
		((CardLayout) options.getLayout()).show(options, SET_NAMES[set]);
		((CardLayout) scores.getLayout()).show(scores, SET_NAMES[set]);
		scroll.setValues(0, 240, 0, scoreHeights[set]);
		tables[set].setScrollOffset(0);
		generate();
	}//End selectSet().

	/** Makes a new problem of the current set at its chosen level and categories. */
	void generate()
	{
		level = levels[set].getSelectedIndex();
		String hint = "";
		String text;
		if (set == 0)
		{
			mental.setLevel(level);
			row = mentalKinds.getSelectedIndex();
			text = mental.generate(row);
			answer = mental.getAnswer();
			hint = mental.hint;
		}
		else if (set == 1)
		{
			arithmetic.setDifficulty(level);
			text = arithmetic.generate(arithmeticTypes.getSelectedIndex());
			row = arithmetic.category - 17;
			answer = arithmetic.getAnswer();
		}
		else
		{
			boolean[] checked = checked(set == 2 ? fractionGroups : equationGroups);
			if (checked == null)
			{
				result.setText("Check at least one group.");
				return;
			}
			if (set == 2)
			{
				fractions.setLevel(level);
				text = fractions.generate(checked);
				answer = fractions.getAnswerString();
			}
			else
			{
				equations.setDifficulty(level);
				text = equations.generateProblem(checked);
				answer = equations.getProblem();
				hint = equations.choices[equations.kind];
			}
			row = exercises[set].category;
		}
		question.setText(text);
		format.setText(hint);
		answerField.setText("");
		result.setText("");
		tries = 0;
		validate();
		answerField.requestFocus();
	}//End generate().

	/** The states of the boxes, or null when none is checked. */
	private static boolean[] checked(Checkbox[] boxes)
	{
		boolean[] states = new boolean[boxes.length];
		boolean any = false;
		for (int i = 0; i < boxes.length; i++)
		{
			states[i] = boxes[i].getState();
			any |= states[i];
		}
		return any ? states : null;
	}//End checked().

	/** Judges the answer on the first or the second try and counts it. */
	void checkAnswer()
	{
		String given = answerField.getText().trim();
		if (tries >= 2)
		{
			result.setText("Get a new problem.");
			return;
		}
		int verdict = 0;
		if (given.length() > 0)
		{
			if (set == 0)
				verdict = mental.checkAnswer(given);
			else if (set == 1)
				verdict = arithmetic.checkAnswer(given);
			else if (set == 2)
				verdict = fractions.checkAnswer(given);
			else
				verdict = equations.judge(given);
		}
		if (verdict == 0)
		{
			result.setText("Not a number.");
			return;
		}
		boolean correct = verdict > 0;
		tables[set].updateCell(row, level, tries == 0, correct);
		if (reporter != null)
			reporter.submitScore(exercises[set].topic, correct, level + 1);
		tries = correct ? 2 : tries + 1;
		if (correct)
			result.setText("Right.");
		else if (tries < 2)
			result.setText("Wrong, try again.");
		else
			result.setText("Wrong. The answer is " + answer);
	}//End checkAnswer().

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		if (source == newProblem)
			generate();
		else if (source == check || source == answerField)
			checkAnswer();
		else if (source == show)
		{
			result.setText("The answer is " + answer);
			tries = 2;
		}
		else if (source == resetScores)
			tables[set].reset();
	}//End actionPerformed().

	public void itemStateChanged(ItemEvent event)
	{
		if (event.getSource() == sets)
			selectSet(sets.getSelectedIndex());
		else
			generate();
	}//End itemStateChanged().

	public void adjustmentValueChanged(AdjustmentEvent event)
	{
		tables[set].setScrollOffset(event.getValue());
	}//End adjustmentValueChanged().

	/**
	 * Runs the applet in a window, as an applet viewer would; arguments name=value are its
	 * parameters.
	 */
	public static void main(String[] args)
	{
		final Properties parameters = new Properties();
		for (int i = 0; i < args.length; i++)
		{
			int equals = args[i].indexOf('=');
			if (equals > 0)
				parameters.setProperty(args[i].substring(0, equals), args[i].substring(equals + 1));
		}
		final MathExercises applet = new MathExercises();
		applet.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return parameters.getProperty(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		final Frame frame = new Frame("Math Exercises");
		frame.add(applet);
		applet.init();
		applet.start();
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
	}//End main().

	/**
	 * The shared random source; its ranges include both ends and may be given in either order.
	 */
	static class ExerciseRandom extends Random
	{
		public int nextInt(int lo, int hi)
		{
			return Math.min(lo, hi) + nextInt(Math.abs(hi - lo) + 1);
		}//End nextInt().

		public int nextIntBetween(int lo, int hi)
		{
			return nextInt(lo, hi);
		}//End nextIntBetween().

		public int nextInRange(int lo, int hi)
		{
			return nextInt(lo, hi);
		}//End nextInRange().

		/** A random index from 0 to n - 1. */
		public int nextIndex(int n)
		{
			return nextInt(n);
		}//End nextIndex().

		public double nextUniform()
		{
			return nextDouble();
		}//End nextUniform().
	}//End class.
}//End class.
