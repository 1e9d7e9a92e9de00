/*
 * Feeds small scripts through TestScripts and compares the exact list of problems, with their type
 * and zero-based position, along with parts of the element tree. The lists follow the order of
 * collectProblems, which is not sorted by position: later rows often come first. Most tests use
 * the default settings without data-type checking. Two tests build their own factory with
 * checkDataTypes true, so that calls are matched against argument types.
 */
package com.velvilia.cscriptanalyzer;

import static com.velvilia.cscriptanalyzer.TestScripts.analyse;
import static com.velvilia.cscriptanalyzer.TestScripts.problems;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvilia.cscriptanalyzer.elements.classes.BinaryExpression;
import com.velvilia.cscriptanalyzer.elements.classes.ReturnStatement;
import com.velvilia.cscriptanalyzer.elements.classes.Variable;
import com.velvilia.cscriptanalyzer.elements.classes.VariableDeclaration;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunction;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.elements.interfaces.IVariable;
import com.velvilia.cscriptanalyzer.headerprovider.ContainedHeadersProvider;
import com.velvilia.cscriptanalyzer.problems.ProblemGroup;
import com.velvilia.cscriptanalyzer.problems.ProblemLevel;
import com.velvilia.cscriptanalyzer.problems.ProblemType;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** J1 analyse editor contents, J4 semantic check, J5 built-in headers. */
public class AnalysisTest {
	
	private static List<String> names(List<? extends IElement> elements) {
		return elements.stream().map(IElement::getName).collect(Collectors.toList());
	}
	
	@Test
	public void editorContentsGiveElementsAndSyntaxProblems() throws Exception {
		ITranslationUnit unit = analyse(
				"#pragma var \"title\"\n"
				+ "#pragma once\n"
				+ "#pragma var \"1st\"\n"
				+ "int count;\n"
				+ "int twice(int value) {\n"
				+ "    int result = value * 2;\n"
				+ "    do { result = 1; } while (0);\n"
				+ "    int broken = ;\n"
				+ "    return result;\n"
				+ "}\n"
				+ "/* not closed");
		
		// Only the global count is a direct variable of the unit; result belongs to the function.
		assertEquals(List.of("count"), names(unit.getSubElements(IVariable.class)));
		IFunction twice = unit.getSubElements(IFunction.class).get(0);
		assertEquals("twice", twice.getName());
		// Skipping the first sub-element leaves the body statements. Of those, only the result
		// declaration and the return become elements, while the do-while and the broken
		// declaration do not.
		List<Class<?>> statements = twice.getSubElements().stream().skip(1).map(Object::getClass)
				.collect(Collectors.toList());
		assertEquals(List.of(Variable.class, ReturnStatement.class), statements);
		// A binary expression is named by its operator, here the * of value * 2.
		assertEquals("*", twice.getSubElement(Variable.class).getInitializer().getSubElement(BinaryExpression.class).getName());
		assertEquals(List.of("title", "1st"), names(unit.getPragmas()));
		assertEquals(1, unit.getComments().size());
		assertEquals(List.of(
				"UNKNOWN_PRAGMA 1:0",
				"INCORRECT_PRAGMA_VARIABLE_NAME 2:0",
				"SYNTAX_PROBLEM 7:4",
				"UNSUPPORTED_ELEMENT 6:4",
				"UNCLOSED_COMMENT 10:0"), problems(unit));
	}
	
	@Test
	public void semanticCheckReportsProblemsAtLineAndColumn() throws Exception {
		String code = "int add(int a, int b) {\n"
				+ "    return a + b;\n"
				+ "}\n"
				+ "int main() {\n"
				+ "    int total = add(\"one\", 2);\n"
				+ "    int total;\n"
				+ "    missing = 1;\n"
				+ "    break;\n"
				+ "}\n"
				+ "int after() {\n"
				+ "    return 1;\n"
				+ "    after();\n"
				+ "}\n";
		// Default settings: the undeclared name missing, the second total at the column of its
		// name, a break outside any loop, main without a return, and the call that follows a
		// return.
		List<String> expected = List.of(
				"UNEXISTING_ELEMENT 6:4",
				"DUPLICATED_VARIABLE 5:8",
				"BREAK_OUTSIDE_LOOP 7:4",
				"NEVER_RETURNS 3:0",
				"UNREACHABLE_CODE 11:4");
		assertEquals(expected, problems(analyse(code)));
		
		TranslationUnitFactory factory = new TranslationUnitFactory(ContainedHeadersProvider.getInstance());
		ITranslationUnit checked = analyse(factory, new CScriptAnalyzerSettings(true), code);
		List<String> withTypes = new ArrayList<>(expected);
		// With checkDataTypes true, the string passed to add brings two more problems right after
		// the first one: one at the call's column 16 and one at the declared name.
		withTypes.addAll(1, List.of("NO_MATCHING_FUNCTION 4:16", "INCORRECT_TYPE_IN_INITIALIZATION 4:8"));
		assertEquals(withTypes, problems(checked));
		ProblemType type = checked.collectProblems().get(1).getType();
		assertEquals(ProblemGroup.SEMANTIC, type.group);
		assertEquals(ProblemLevel.ERROR, type.level);
	}
	
	@Test
	public void builtInHeaderDeclarationsAreVisibleInEveryScript() throws Exception {
		// print and strlen are not declared in the script, so an empty list means the built-in
		// headers supplied them.
		assertEquals(List.of(), problems(analyse("int main() {\n    print(\"x\");\n    return strlen(\"abc\");\n}\n")));
	}
	
	@Test
	public void nameRulesReportAmbiguousDuplicatedAndHomonymousNames() throws Exception {
		TranslationUnitFactory factory = new TranslationUnitFactory(ContainedHeadersProvider.getInstance());
		ITranslationUnit unit = analyse(factory, new CScriptAnalyzerSettings(true),
				"int f(int a);\n"
				+ "int f(long a);\n"
				+ "int x;\n"
				+ "int x;\n"
				+ "int same() { return 1; }\n"
				+ "int same() { return 2; }\n"
				+ "int v;\n"
				+ "int v() { return 1; }\n"
				+ "int main() {\n"
				+ "    int r = f(1);\n"
				+ "    r = x + gCount;\n"
				+ "    return r;\n"
				+ "}\n");
		// The use of the twice-declared x is ambiguous, while gCount is only maybe missing. Both
		// declarations of each duplicated name are reported. The two f overloads with different
		// parameter types are not duplicates, but f(1) is an ambiguous call. v, declared as both
		// variable and function, is a homonym.
		assertEquals(List.of(
				"AMBIGUOUS_ID 10:8",
				"MAYBE_UNEXISTING_ELEMENT 10:12",
				"DUPLICATED_VARIABLE 2:4",
				"DUPLICATED_VARIABLE 3:4",
				"DUPLICATED_FUNCTION 4:0",
				"DUPLICATED_FUNCTION 5:0",
				"HOMONYM 6:4",
				"HOMONYM 7:0",
				"AMBIGUOUS_CALL 9:12",
				"INCORRECT_TYPE_IN_INITIALIZATION 9:8"), problems(unit));
	}
	
	@Test
	public void typeAndControlFlowRulesReportTheirFaults() throws Exception {
		ITranslationUnit unit = analyse(
				"int main() {\n"
				+ "    int r = 1.5;\n"
				+ "    r = r * \"s\";\n"
				+ "    int a[1.5];\n"
				+ "    int b[0];\n"
				+ "    while (r) { return 1; }\n"
				+ "    return \"x\";\n"
				+ "}\n"
				+ "int spin() {\n"
				+ "    while (1) { }\n"
				+ "}\n"
				+ "int maybe(int a) {\n"
				+ "    if (a) { return 1; }\n"
				+ "}\n"
				+ "int poll(int a) {\n"
				+ "    while (1) { if (a) { return 1; } }\n"
				+ "    a = 2;\n"
				+ "}\n");
		// All of these come under default settings. A loop whose body always returns never loops.
		// while (1) with no exit is infinite, so spin never returns. maybe returns on one branch
		// only. The code after the endless loop in poll is unreachable, even though that loop can
		// return.
		assertEquals(List.of(
				"ARRAY_SIZE_NOT_INTEGER 3:8",
				"ARRAY_SIZE_NOT_POSITIVE 4:8",
				"INCORRECT_TYPE_IN_INITIALIZATION 1:8",
				"INCORRECT_TYPES_IN_EXPRESSION 2:8",
				"INCORRECT_RETURN_TYPE 6:4",
				"NON_LOOPING_LOOP 5:4",
				"INFINITE_LOOP 9:4",
				"NEVER_RETURNS 8:0",
				"MAY_NOT_RETURN 11:0",
				"UNREACHABLE_CODE 16:4"), problems(unit));
	}
	
	@Test
	public void commentsAndLineBreaksInsideDeclarationsAndExpressions() throws Exception {
		ITranslationUnit unit = analyse(
				"typedef /* alias */\nint Alias;\n"
				+ "extern /* declared */\nint shared;\n"
				+ "int main() {\n"
				+ "    int r = (1.5, 2);\n"
				+ "    r = r /* twice */ * 2;\n"
				+ "    return r;\n"
				+ "}\n");
		// The extern is kept as a declaration even though a comment splits it.
		assertEquals(List.of("shared"), names(unit.getSubElements(VariableDeclaration.class)));
		// The typedef is unsupported, and so is the right-hand side split by a comment at 6:8. The
		// comma expression raises nothing.
		assertEquals(List.of("UNSUPPORTED_ELEMENT 0:0", "UNSUPPORTED_ELEMENT 6:8"), problems(unit));
	}
}
