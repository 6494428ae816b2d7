/*
 * Filters elements with a textual query such as "firstname = ahoj and id <= 123". On the first
 * accept the query is lowercased and parsed into a binary tree. extractParts cuts the query into
 * top-level tokens (bracket groups, the words "and" and "or", and plain comparisons), and
 * parseQuery recursively turns those tokens into and/or nodes whose leaves are comparisons. The
 * cached tree is then evaluated against each PropertyElement's property values.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * ElementFilter implementation using user's query in SQL-like form
 * Example of query: firstname = ahoj and id <= 123
 * 
 *
 */
public class EvaluatingBasicElementFilter extends BasicElementFilter {

	private Tree expression = null;

	/**
	 * Returns true if given Element is accepted by this filter by filtering
	 * determined through the specified query.
	 * 
	 * @param element
	 * @return
	 */
	public boolean accept(Element element) {
		try {
			// The tree is built only once; the lowercased query is stored back, so "AND" and "OR"
			// are recognised as operators.
			if (expression == null) {
				setQuery(getQuery().toLowerCase());
				expression = parseQuery(getQuery());
			}

			return evaluate(expression, element);
		} catch (Exception exception) {
			// Any exception during parsing or evaluation, for example a non-numeric value compared
			// with an Integer column, is printed and the element is rejected.
			exception.printStackTrace();
		}
		return false;
	}

	private Tree parseQuery(String query) {
		List<String> parts = extractParts(query);
		Tree tree = new Tree();
		if (parts.size() == 1) {
			if (parts.get(0).startsWith("(")) {
				tree = parseQuery(parts.get(0));
			} else {
				if (isParseble(parts.get(0))) {
					tree = parseQuery(parts.get(0));
				} else {
					tree.value = parts.get(0);
				}
			}
		} else if (parts.size() == 3) {
			tree.value = parts.get(1);
			tree.left = parseQuery(parts.get(0));
			tree.right = parseQuery(parts.get(2));
		} else if (parts.size() > 3) {
			// "and" binds tighter than "or", so the split is made at the last top-level "or".
			int split = parts.lastIndexOf("or");
			// With no top-level "or", lastIndexOf returns -1 and the split falls on index 1, the
			// first "and". For "a=1 or b=2 and c=3" the split is at 1, the left side is "(a=1) "
			// and the right side is "(b=2) and (c=3) ".
			if (split < 1)
				split = 1;
			tree.value = parts.get(split);
			tree.left = parseQuery(joinParts(parts, 0, split));
			tree.right = parseQuery(joinParts(parts, split + 1, parts.size()));
		}
		return tree;
	}

	private String joinParts(List<String> parts, int from, int to) {
		String subquery = "";
		// Each operand is wrapped in brackets so that it is read back as one group; the trailing
		// space is trimmed away by extractParts.
		for (int i = from; i < to; i++) {
			String part = parts.get(i);
			if (part.equals("and") || part.equals("or"))
				subquery = subquery + part + " ";
			else
				subquery = subquery + "(" + part + ") ";
		}
		return subquery;
	}

	private boolean isWordAt(String query, int index, String word) {
		// A whole word needs a non-identifier character, or a string end, on both sides. In
		// "brandy", the "and" at index 2 follows 'r', so it fails.
		int end = index + word.length();
		return (index == 0 || !Character.isJavaIdentifierPart(query.charAt(index - 1)))
				&& (end >= query.length() || !Character.isJavaIdentifierPart(query.charAt(end)));
	}

	private boolean isParseble(String expression) {
		expression = expression.trim();
		return expression.contains("(") || expression.contains(" and ")
				|| expression.contains(" or ");
	}

	private List<String> extractParts(String query) {
		List<String> parts = new ArrayList<String>();
		query = query.trim();
		if (query.startsWith(")")) {
			parts.addAll(extractParts(query.substring(1)));
		} else if (query.startsWith("and") && isWordAt(query, 0, "and")) {
			parts.add("and");
			if (query.length() > 3)
				parts.addAll(extractParts(query.substring(3)));
		} else if (query.startsWith("or") && isWordAt(query, 0, "or")) {
			parts.add("or");
			if (query.length() > 2)
				parts.addAll(extractParts(query.substring(2)));
		} else if (query.startsWith("(")) {
			// Depth counter that finds the matching ')'. For "(a=1 or b=2) and c=3" it stops at
			// index 11, adds "a=1 or b=2" and goes on with " and c=3".
			int openedQuotes = 1;
			int endIndex = -1;
			int i = 1;
			while (i < query.length()) {
				char c = query.charAt(i);
				if (c == '(')
					openedQuotes++;
				else if (c == ')')
					openedQuotes--;
				if (openedQuotes == 0) {
					endIndex = i;
					break;
				}
				i++;
			}
			parts.add(query.substring(1, endIndex));
			if (endIndex > -1 && endIndex < query.length() - 1)
				parts.addAll(extractParts(query.substring(endIndex + 1)));
		} else {
			String[] operators = { "and", "or", "(", ")" };
			int endIndex = query.length();
			for (String operator : operators) {
				// Searching from index 1 stops a leading operator word from matching itself. The
				// words "and" and "or" match only as whole words, so "and" inside a value such as
				// "brandy" does not split there.
				int firstIndex = query.indexOf(operator, 1);
				while (firstIndex > -1 && operator.length() > 1
						&& !isWordAt(query, firstIndex, operator))
					firstIndex = query.indexOf(operator, firstIndex + 1);
				if (firstIndex > -1 && firstIndex < endIndex)
					endIndex = firstIndex;
			}
			parts.add(query.substring(0, endIndex).trim());
			if (endIndex < query.length())
				parts.addAll(extractParts(query.substring(endIndex)));
		}
		return parts;
	}

	private boolean evaluate(Tree tree, Element element) {
		// Both sides are always evaluated. An operator other than and/or throws, and accept turns
		// that into a rejection.
		if (tree.left != null && tree.right != null) {
			boolean leftEvaluation = evaluate(tree.left, element);
			boolean rightEvaluation = evaluate(tree.right, element);
			String operator = tree.value;
			if (operator.equals("and"))
				return leftEvaluation && rightEvaluation;
			else if (operator.equals("or"))
				return leftEvaluation || rightEvaluation;
			throw new IllegalArgumentException("operator je: " + operator);
		}
		if (tree.value != null)
			return evaluateExpression(tree.value, element);
		// An empty node, as built from two parts like "a=1 and", accepts everything.
		return true;
	}

	private boolean evaluateExpression(String expression, Element element) {
		// Two-character operators come before "=", "<" and ">", so "id <= 5" is read as "<=" and
		// not as "<".
		String[] operators = { "<=", ">=", "< =", "> =", "!=", "! =", "=",
				"<", ">", "is null", "is not null" };
		int indexOfOperator = -1;
		String operator = null;
		for (String op : operators) {
			indexOfOperator = expression.indexOf(op);
			if (indexOfOperator > -1) {
				operator = op;
				break;
			}
		}
		// "id <= 123" splits into column "id" and value "123".
		String columnName = expression.substring(0, indexOfOperator).trim();
		String value = expression.substring(indexOfOperator + operator.length())
				.trim();
		if (element instanceof PropertyElement) {
			PropertyElement pe = (PropertyElement) element;

			// Specialni operace
			if ("is null".equals(operator)) {
				Object objVal = pe.get(columnName);
				return objVal == null;
			}
			if ("is not null".equals(operator)) {
				Object objVal = pe.get(columnName);
				return objVal != null;
			}

			ElementPropertyModel model = pe.getPropertyModel();
			if (model == null)
				return false;

			ElementProperty property = model.getProperty(columnName);
			// An unknown property, or one without a column class, does not restrict the result.
			if (property == null || property.getColumnClass() == null)
				return true;
			// String columns are compared case-insensitively for equality. "=" returns the match,
			// and any other operator returns its negation.
			if (property.getColumnClass().equals(String.class)) {
				String elementValue = pe.gets(columnName);
				boolean result = elementValue.equalsIgnoreCase(value);
				return operator.equals("=") ? result : !result;
			}
			// columns of other types are not filtered
			if (!property.getColumnClass().equals(Integer.class))
				return true;
			// Spaces are dropped, so "< =" becomes "<=".
			operator = operator.replace(" ", "");
			Integer value_int = Integer.valueOf(value);
			Integer elementValue_int = pe.geti(columnName);
			if (operator.equals("="))
				return value_int.equals(elementValue_int);
			if (operator.equals("!="))
				return !value_int.equals(elementValue_int);
			if (operator.equals(">"))
				return elementValue_int > value_int;
			if (operator.equals(">="))
				return elementValue_int >= value_int;
			if (operator.equals("<"))
				return elementValue_int < value_int;
			if (operator.equals("<="))
				return elementValue_int <= value_int;
		}
		// Elements that are not PropertyElements are always rejected by a comparison.
		return false;
	}

	/**
	 * Parse tree node: an inner node holds "and" or "or" with both children set, and a leaf holds
	 * one comparison text.
	 */
	class Tree {
		String value;
		Tree left;
		Tree right;
	}
}
