/*
 * Evaluates simple condition strings such as "185-5=180" to true or false. resolve picks the
 * comparison by the first operator found, and each comparison method splits the string on its
 * operator. doubleValueOf turns each side into a number by splitting recursively on arithmetic
 * operators, falling back to the variable source for names. The class also implements
 * ExprResolverVarSource itself, returning 0 for every variable and an empty source name, so one
 * instance can serve as the source of another.
 */
package cz.solrero.calc;

import java.util.ResourceBundle;

public class ExprResolver implements ExprResolverVarSource {

    static ResourceBundle res = java.util.ResourceBundle.getBundle("cz.solrero.calc.Labels");

    /**
     * When null, doubleValueOf treats every name as 0, but source needs it to be set.
     */
    protected ExprResolverVarSource varSource = null;

    public ExprResolver(ExprResolverVarSource source) {
        super();
        this.varSource = source;
    }

    /**
     * Splits on "+" first, then "-", then "/", then "*", so "+" binds loosest and "*" tightest,
     * and there are no parentheses. For "185-5+10", the "+" split gives "185-5" and "10", that is
     * 180 + 10 = 190. Repeated "-" or "/" work left to right: "10-4-3" is 10 - 4 - 3 = 3.
     */
    protected double doubleValueOf(String operand) {
        double result = 0;
        String[] byplus;

        byplus = operand.split("\\+");
        if (byplus.length > 1) {
            for (int i = 0; i < byplus.length; i++) {
                result = result + doubleValueOf(byplus[i]);
            }
        } else {
            byplus = operand.split("-");
            if (byplus.length > 1) {
                for (int i = 0; i < byplus.length; i++) {
                    if (i == 0) {
                        result = doubleValueOf(byplus[i]);
                    } else {
                        result = result - doubleValueOf(byplus[i]);
                    }
                }
            } else {
                byplus = operand.split("/");
                if (byplus.length > 1) {
                    for (int i = 0; i < byplus.length; i++) {
                        if (i == 0) {
                            result = doubleValueOf(byplus[i]);
                        } else {
                            result = result / doubleValueOf(byplus[i]);
                        }
                    }
                } else {
                    byplus = operand.split("\\*");
                    if (byplus.length > 1) {
                        for (int i = 0; i < byplus.length; i++) {
                            if (i == 0) {
                                result = doubleValueOf(byplus[i]);
                            } else {
                                result = result * doubleValueOf(byplus[i]);
                            }
                        }
                    } else {
                         try {
                             return Double.parseDouble(operand);
                        } catch (NumberFormatException ex) {
                        // not a number, treat the operand as a variable name
                        if ( varSource != null ) {
                            return varSource.getVarValue(operand);
                        }    
                        }    
                    }
                }
            }
        }

        return result;
    }

    /**
     * True only when the values rise strictly from left to right, as in "1<2<3"; a string without
     * "<" gives false.
     */
    public boolean lessThan(String expr) {
        String[] operands = expr.split("<");
        if (operands.length < 2) {
            return false;
        }

        double[] results = new double[operands.length];
        for (int i = 0; i < operands.length; i++) {
            results[i] = doubleValueOf(operands[i]);
        }
        for (int i = 1; i < results.length; i++) {
            if (results[i] <= results[i - 1]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Mirror of lessThan: the values must fall strictly from left to right.
     */
    public boolean greaterThan(String expr) {
        String[] operands = expr.split(">");
        if (operands.length < 2) {
            return false;
        }

        double[] results = new double[operands.length];
        for (int i = 0; i < operands.length; i++) {
            results[i] = doubleValueOf(operands[i]);
        }
        for (int i = 1; i < results.length; i++) {
            if (results[i] >= results[i - 1]) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when every "="-separated side evaluates to exactly the same double.
     */
    public boolean eq(String expr) {
        String[] operands = expr.split("=");
        if (operands.length < 2) {
            return false;
        }

        double[] results = new double[operands.length];
        for (int i = 0; i < operands.length; i++) {
            results[i] = doubleValueOf(operands[i]);
        }
        for (int i = 1; i < results.length; i++) {
            if (!(results[i] == results[i - 1])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Compares the text between the first "(" and the first ")" with the variable source's name,
     * case-sensitively.
     */
    public boolean source(String expr) {
        int start = expr.indexOf("(");
        int end = expr.indexOf(")");
        String op = expr.substring(start + 1, end);
        if (varSource.getZdroj() != null && varSource.getZdroj().equals(op)) {
            return true;
        }

        return false;
    }

    /**
     * Compares "~"-separated operands as text rather than numbers. An operand of the form
     * zdroj(name) is first replaced by the string value the source gives for that name, which
     * requires the variable source to be a Zasilka; other operands are compared as written.
     */
    public boolean almostSame(String expr) {
        String[] operands = expr.split("~");
        if (operands.length < 2) {
            return false;
        }
        for (int i = 0; i < operands.length; i++) {
            if (operands[i].matches("zdroj(.*)")) {
                operands[i] = ((Zasilka) varSource).getVarValueString(parseZdroj(operands[i]));
            }
        }



        for (int i = 1; i < operands.length; i++) {
            if (!almostEq(operands[i], operands[i - 1])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the text inside the parentheses, or null when that text is blank.
     */
    private String parseZdroj(String expr) {
        int start = expr.indexOf("(");
        int end = expr.indexOf(")");
        String result = expr.substring(start + 1, end);
        if (result.trim().isEmpty()) {
            return null;
        } else {
            return result;
        }
    }

    /**
     * Both blank counts as a match and one blank as a mismatch. Otherwise only the first
     * space-separated word is compared, ignoring case, so "Main st" matches "MAIN road".
     */
    private boolean almostEq(String operand1, String operand2) {

        if (isEmpty(operand1) && isEmpty(operand2)) {
            return true;
        }
        if (isEmpty(operand1) || isEmpty(operand2)) {
            return false;
        }
        return getFirstWord(operand1).equalsIgnoreCase(getFirstWord(operand2));
    }

    private String getFirstWord(String op) {
        String[] words = op.split(" ");
        return words[0];
    }

    private boolean isEmpty(String op) {
        if ((op == null) || op.trim().isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * As a variable source, every name is worth 0.
     */
    public double getVarValue(String varName) {
        return 0;
    }

    public String getZdroj() {
        return "";
    }

    /**
     * Operators are tested in the order "=", "<", ">", "~", so a string with several kinds of
     * operator goes to the first of these. Strings beginning with "zdroj" and no operator go to
     * source, and anything else is false.
     */
    public boolean resolve(String expression) {
        expression = expression.trim();
        if (expression.matches(".*=.*")) {
            return eq(expression);
        } else if (expression.matches(".*<.*")) {
            return lessThan(expression);
        } else if (expression.matches(".*>.*")) {
            return greaterThan(expression);
        } else if (expression.matches(".*~.*")) {
            return almostSame(expression);
        } else if (expression.matches("zdroj(.*)")) {
            return source(expression);
        } else {
            return false;
        }

    }

    public static void main(String[] args) {
        // The inner resolver answers every variable with 0, so "bbb-aaa=23" evaluates 0 - 0 = 0
        // against 23 and prints false.
        ExprResolver er = new ExprResolver(new ExprResolver(null));
        System.out.println(er.resolve("185-5=180"));
        System.out.println(er.resolve("185-5=185"));
        System.out.println(er.resolve("180+5=185"));
        System.out.println(er.resolve("180+5=180"));
        System.out.println(er.resolve("185-5+10=190"));
        System.out.println(er.resolve("185-5+10=195"));
        System.out.println(er.resolve("1+2+3+4+5=15"));
        System.out.println("bbb-aaa=23" + er.resolve("bbb-aaa=23"));
        System.out.println(er.resolve("1+2+3+4+5=15"));
    }
}
