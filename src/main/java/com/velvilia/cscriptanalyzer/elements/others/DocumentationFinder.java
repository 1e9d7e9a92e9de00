package com.velvilia.cscriptanalyzer.elements.others;

import java.nio.CharBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;

public class DocumentationFinder {
	private static final Pattern DOC_COMMENT_PATTERN = Pattern.compile(
			"/\\*\\*(((?!\\*/)(?!/\\*).)*\\*/\\s*/\\*enEN)?(((?!\\*/)(?!/\\*).)*)\\*/\\s*$",
			Pattern.DOTALL);

	/**
	 * Group 2 keeps the first content line's indentation, so the prefix search also sees that
	 * line's margin.
	 */
	private static final Pattern TRIM_EMPTY_LINES_PATTERN = Pattern.compile(
			"(\\s*[\n\r]+)?([ \t]*\\S.*\\S[ \t]*)([\n\r]+\\s*)?", Pattern.DOTALL);

	private static final Pattern LONGEST_PREFIX_VALIDATION_PATTERN = Pattern.compile("([* \t]*)[^* \t]?.*");

	private DocumentationFinder() {
	}

	public static String findDocumentation(IASTNode node) {
		return findDocumentation(node, node.getFileLocation().getNodeOffset());
	}

	/**
	 * startOfElement must lie within the source text, and null is returned unless only whitespace
	 * follows the comment up to that offset.
	 */
	public static String findDocumentation(IASTNode node, int startOfElement) {
		IASTTranslationUnit translationUnit = findTranslationUnit(node);
		String code = translationUnit.getRawSignature();
		CharBuffer codeBeforeNode = CharBuffer.wrap(code).subSequence(0,
				startOfElement);
		Matcher docCommentMatcher = DOC_COMMENT_PATTERN.matcher(codeBeforeNode);
		if (!docCommentMatcher.find()) {
			return null;
		}
		String rawDocComment = docCommentMatcher.group(3);
		return formatDocumentation(rawDocComment);
	}

	/**
	 * The node must belong to a translation unit, because the loop climbs parents until it reaches
	 * one.
	 */
	private static IASTTranslationUnit findTranslationUnit(IASTNode node) {
		while (!(node instanceof IASTTranslationUnit)) {
			node = node.getParent();
		}
		return (IASTTranslationUnit) node;
	}

	private static String formatDocumentation(String docComment) {
		docComment = trimEmptyLines(docComment);
		docComment = findLongestLinePrefix(docComment);
		return docComment;
	}

	private static String trimEmptyLines(String docComment) {
		Matcher trimEmptyLinesMatcher = TRIM_EMPTY_LINES_PATTERN
				.matcher(docComment);
		if (!trimEmptyLinesMatcher.matches()) {
			return "";
		}
		return trimEmptyLinesMatcher.group(2);
	}

	/**
	 * For example, " * Foo" and " * Fob" share " * Fo", which is cut to " * ", giving "Foo\nFob";
	 * a single line " Foo " gives "Foo ".
	 */
	private static String findLongestLinePrefix(String docComment) {
		String[] lines = docComment.split("\r?\n\r?");
		if (lines.length == 0) {
			return docComment;
		}
		String longestPrefix = lines[0];
		for (String line : lines) {
			// Shortening the prefix first keeps charAt within the current line.
			if (line.length() < longestPrefix.length()) {
				longestPrefix = longestPrefix.substring(0, line.length());
			}
			for (int charIndex = 0; charIndex != longestPrefix.length(); charIndex++) {
				if (longestPrefix.charAt(charIndex) != line.charAt(charIndex)) {
					longestPrefix = longestPrefix.substring(0, charIndex);
					break;
				}
			}
		}
		Matcher longestPrefixMatcher = LONGEST_PREFIX_VALIDATION_PATTERN.matcher(longestPrefix);
		longestPrefixMatcher.matches();
		longestPrefix = longestPrefixMatcher.group(1);
		int longestPrefixLength = longestPrefix.length();
		// With no margin, the lines and their original line endings stay unchanged; otherwise the
		// lines are rejoined with \n.
		if(longestPrefixLength == 0){
			return docComment;
		}
		for(int i = 0; i != lines.length; i++){
			lines[i] = lines[i].substring(longestPrefixLength);
		}
		String result = "";
		boolean isFirst = true;
		for(String line : lines){
			if(isFirst){
				isFirst = false;
			} else{
				result += "\n";
			}
			result += line;
		}
		return result;
	}
}
