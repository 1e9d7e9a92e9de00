/*
 * Base for code elements that own an ordered list of child elements: it builds those children from
 * AST nodes, answers lookups over them and walks them as a tree. Children are created by matching
 * runs of consecutive AST child nodes against the element creators a subclass supplies, and parse
 * errors and unsupported nodes are recorded as problems on the root element. Lookups reach three
 * ways: direct children, logical children that also look through transparent containers, and
 * recursive searches filtered by access and file. Linking, position queries and the depth-first
 * iterators all recurse through the same child list.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IClazz;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElementWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamespace;
import com.velvilia.cscriptanalyzer.elements.interfaces.IRootElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenExceptionToShow;
import com.velvilia.cscriptanalyzer.elements.others.TreeIterator;
import com.velvilia.cscriptanalyzer.elements.others.VisibilityLevel;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.problems.Problem;
import com.velvilia.cscriptanalyzer.problems.general.ParseErrorProblem;
import com.velvilia.cscriptanalyzer.problems.syntax.UnsupportedElementProblem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.IASTProblemHolder;

public abstract class AbstractContainer extends AbstractCodeElement implements IContainer {

	/**
	 * Built during field initialization, after the superclass constructor but before any subclass
	 * constructor body or subclass field initializer runs, so an override of getElementCreators
	 * must not read subclass instance fields.
	 */
	private final List<ElementCreator> elementCreators = getElementCreators();

	/**
	 * Children in creation order; every lookup, iterator and linking pass reads this list, and its
	 * order decides which element the single-result getters return.
	 */
	private final ArrayList<ICodeElement> subElements = new ArrayList<>();

	public AbstractContainer(IContainer parent, IASTNode... nodes) throws InterruptedException {
		super(parent, nodes);
	}

	public AbstractContainer(IContainer parent, AccessModifier accessModifier, IASTNode... nodes)
			throws InterruptedException {
		super(parent, accessModifier, nodes);
	}

	@Override
	public final ICodeElementWithIdentifier getSubElement(String name) {
		for (ICodeElement element : subElements) {
			if (element instanceof ICodeElementWithIdentifier && ((ICodeElementWithIdentifier) element).getName().equals(name))
				return (ICodeElementWithIdentifier) element;
		}
		return null;
	}

	@Override
	public final <T extends ICodeElement> T getSubElement(Class<T> clazz) {
		for (ICodeElement element : getSubElements()) {
			if (clazz.isInstance(element))
				return (T) element;
		}
		return null;
	}

	@Override
	public final <T extends ICodeElementWithIdentifier> T getSubElement(Class<T> clazz, String name) {
		for (ICodeElement element : subElements) {
			if (clazz.isInstance(element) && ((ICodeElementWithIdentifier) element).getName().equals(name))
				return (T) element;
		}
		return null;
	}

	/**
	 * Returns the backing list itself, not a copy, so a caller that changes it changes this
	 * container's children.
	 */
	@Override
	public final List<ICodeElement> getSubElements() {
		return subElements;
	}

	@Override
	public final List<ICodeElementWithIdentifier> getSubElements(String name) {
		return getSubElements(subElements, name);
	}

	@Override
	public final <T extends ICodeElement> List<T> getSubElements(Class<T> clazz) {
		return getSubElements(subElements, clazz);
	}

	@Override
	public final <T extends ICodeElementWithIdentifier> List<T> getSubElements(Class<T> clazz, String name) {
		return getSubElements(subElements, clazz, name);
	}

	/**
	 * Logical children are the direct children followed by the children of every transparent child
	 * container, expanded recursively; the transparent container itself stays in the list too.
	 */
	@Override
	public List<ICodeElement> getLogicalSubElements() {
		return getLogicalSubElements(subElements, ICodeElement.class);
	}

	@Override
	public List<ICodeElementWithIdentifier> getLogicalSubElements(String name) {
		return getLogicalSubElements(subElements, name);
	}

	@Override
	public <T extends ICodeElement> List<T> getLogicalSubElements(Class<T> clazz) {
		return getLogicalSubElements(subElements, clazz);
	}

	@Override
	public <T extends ICodeElementWithIdentifier> List<T> getLogicalSubElements(Class<T> clazz, String name) {
		return getLogicalSubElements(subElements, clazz, name);
	}

	@Override
	public final List<ICodeElement> findSubElements(boolean visible, boolean accessible, boolean thisFile) {
		// Included units may include each other, and the build-in headers hold a unit that holds
		// them again, so each container is searched once.
		final Set<ICodeElement> searchedContainers = new HashSet<>();
		searchedContainers.add(this);
		return findSubElements(searchedContainers, visible, accessible, thisFile);
	}

	/**
	 * Collects the children that pass the filters, then appends each kept child's recursive
	 * results in order, so direct matches come before nested ones. Filtered-out children are never
	 * descended into. The set is shared by the whole recursion, and a container is entered only
	 * when add returns true, that is, the first time it is reached.
	 */
	private List<ICodeElement> findSubElements(Set<ICodeElement> searchedContainers, boolean visible, boolean accessible,
			boolean thisFile) {
		final List<ICodeElement> nonRecurrentResult = new LinkedList<>();

		for (ICodeElement element : subElements) {
			// Skips elements whose access modifier is not accessible when accessible is set, and
			// root elements when thisFile is set; && binds tighter than ||, so each flag guards
			// only its own test.
			if (accessible && !element.getAccessModifier().accessible || thisFile && (element instanceof IRootElement))
				continue;

			nonRecurrentResult.add(element);
		}

		// Starts as a copy of the kept children so the recursive results are appended after them.
		final List<ICodeElement> result = new ArrayList<>(nonRecurrentResult);
		// In visible mode only namespaces and classes are searched into: a container holding
		// namespace N, which holds class C, which holds field f, yields [N, C, f]. Otherwise every
		// container child is entered. Each container reached must be an AbstractContainer, or the
		// cast fails.
		if (visible) {
			for (ICodeElement element : nonRecurrentResult) {
				if ((element instanceof INamespace || element instanceof IClazz) && searchedContainers.add(element))
					result.addAll(((AbstractContainer) element).findSubElements(searchedContainers, visible, accessible, thisFile));
			}
		} else {
			for (ICodeElement element : nonRecurrentResult) {
				if (element instanceof IContainer && searchedContainers.add(element))
					result.addAll(((AbstractContainer) element).findSubElements(searchedContainers, visible, accessible, thisFile));
			}
		}

		return result;
	}

	/**
	 * Runs the full recursive search first, then filters its result; the overloads below filter by
	 * class, by name or by both in the same way.
	 */
	@Override
	public final List<ICodeElementWithIdentifier> findSubElements(String name, boolean visible, boolean accessible, boolean thisFile) {
		return getSubElements(findSubElements(visible, accessible, thisFile), name);
	}

	@Override
	public final <T extends ICodeElement> List<T> findSubElements(Class<T> clazz, boolean visible, boolean accessible,
			boolean thisFile) {
		return getSubElements(findSubElements(visible, accessible, thisFile), clazz);
	}

	@Override
	public final <T extends ICodeElementWithIdentifier> List<T> findSubElements(Class<T> clazz, String name, boolean visible,
			boolean accessible, boolean thisFile) {
		return getSubElements(findSubElements(visible, accessible, thisFile), clazz, name);
	}

	/**
	 * Keeps only elements with an identifier whose name equals the given one, in their original
	 * order.
	 */
	private static List<ICodeElementWithIdentifier> getSubElements(Collection<ICodeElement> subElements, String name) {
		final List<ICodeElementWithIdentifier> elementsWithName = filterElementsByClass(subElements,
				ICodeElementWithIdentifier.class);
		return filterElementsByName(elementsWithName, name);
	}

	private static <T extends ICodeElement> List<T> getSubElements(Collection<ICodeElement> subElements, Class<T> clazz) {
		return filterElementsByClass(subElements, clazz);
	}

	private static <T extends ICodeElementWithIdentifier> List<T> getSubElements(Collection<ICodeElement> subElements, Class<T> clazz,
			String name) {
		final List<T> elementsFilteredByClass = filterElementsByClass(subElements, clazz);
		return filterElementsByName(elementsFilteredByClass, name);
	}

	private static List<ICodeElement> getLogicalSubElements(Collection<ICodeElement> subElements) {
		final Set<ICodeElement> occupiedElements = new HashSet<>(); // each transparent container is expanded only once
		return getLogicalSubElements(occupiedElements, subElements);
	}

	/**
	 * Direct elements come first, then each transparent container's expansion is appended.
	 * occupiedElements is shared through the recursion, so a container reached twice is expanded
	 * once, which also stops cycles. For elements [T, x], where T is transparent and holds [y],
	 * the result is [T, x, y].
	 */
	private static List<ICodeElement> getLogicalSubElements(Set<ICodeElement> occupiedElements, Collection<ICodeElement> elements) {
		final ArrayList<ICodeElement> result = new ArrayList<>(elements);
		for (ICodeElement element : elements) {
			if (!occupiedElements.contains(element) && (element instanceof IContainer)
					&& ((IContainer) element).getVisibilityLevel().transparent) {
				occupiedElements.add(element);
				final List<ICodeElement> subElements = ((IContainer) element).getSubElements();
				result.addAll(getLogicalSubElements(occupiedElements, subElements));
			}
		}
		return result;
	}

	private static List<ICodeElementWithIdentifier> getLogicalSubElements(Collection<ICodeElement> subElements, String name) {
		final List<ICodeElement> logicalSubElements = getLogicalSubElements(subElements);
		final List<ICodeElementWithIdentifier> elementsWithName = filterElementsByClass(logicalSubElements,
				ICodeElementWithIdentifier.class);
		return filterElementsByName(elementsWithName, name);
	}

	private static <T extends ICodeElement> List<T> getLogicalSubElements(Collection<ICodeElement> subElements, Class<T> clazz) {
		final List<ICodeElement> logicalSubElements = getLogicalSubElements(subElements);
		return filterElementsByClass(logicalSubElements, clazz);
	}

	private static <T extends ICodeElementWithIdentifier> List<T> getLogicalSubElements(Collection<ICodeElement> subElements, Class<T> clazz,
			String name) {
		final List<ICodeElement> logicalSubElements = getLogicalSubElements(subElements);
		final List<T> elementsFilteredByClass = filterElementsByClass(logicalSubElements, clazz);
		return filterElementsByName(elementsFilteredByClass, name);
	}

	/**
	 * Uses isInstance and cast, so subtypes of clazz match too and elements keep their order.
	 */
	private static <T extends ICodeElement> List<T> filterElementsByClass(Collection<ICodeElement> elements, Class<T> clazz) {
		final List<T> result = new ArrayList<>();
		for (ICodeElement element : elements) {
			if (clazz.isInstance(element))
				result.add(clazz.cast(element));
		}
		return result;
	}

	private static <T extends ICodeElementWithIdentifier> List<T> filterElementsByName(Collection<T> elements, String name) {
		final List<T> result = new ArrayList<>();
		for (T element : elements) {
			if (element.getName().equals(name))
				result.add(element);
		}
		return result;
	}

	public void addSubElement(ICodeElement element) {
		// Null children are rejected at once with a NullPointerException, so later lookups never
		// meet a null entry.
		Objects.requireNonNull(element);
		subElements.add(element);
	}

	/**
	 * Creates sub elements of this element with the given children and throws a
	 * {@link FaultyChildrenException} if there's an issue
	 *
	 * @param node the AST node whose children are used for the sub-{@link ICodeElement}-creation
	 * @throws FaultyChildrenException if there are issues with the creation of a sub-{@link ICodeElement}
	 * @throws InterruptedException    if the thread is interrupted while creating this {@link ICodeElement}
	 */
	protected void throwingCreateSubElements(IASTNode node) throws FaultyChildrenException, InterruptedException {
		createSubElements(node, true);
	}

	/**
	 * Creates sub elements of this element with the given children and throws a
	 * {@link FaultyChildrenException} if there's an issue
	 *
	 * @param childNodes the AST nodes used for the sub-{@link ICodeElement}-creation
	 * @throws FaultyChildrenException if there are issues with the creation of a sub-{@link ICodeElement}
	 * @throws InterruptedException    if the thread is interrupted while creating this {@link ICodeElement}
	 */
	protected void throwingCreateSubElements(IASTNode[] childNodes) throws FaultyChildrenException, InterruptedException {
		createSubElements(childNodes, true);
	}

	/**
	 * Creates sub elements of this element with the given children and creates a problem description and tries to continue if
	 * there's an issue
	 *
	 * @param node the AST node whose children are used for the sub-{@link ICodeElement}-creation
	 * @throws InterruptedException if the thread is interrupted while creating this {@link ICodeElement}
	 */
	protected void nonThrowingCreateSubElements(IASTNode node) throws InterruptedException {
		// With throwException false, creator failures are already turned into problems inside the
		// loop. These handlers record a shown FaultyChildrenException that still escapes as a
		// parse error at its position and drop any other.
		try {
			createSubElements(node, false);
		} catch (FaultyChildrenExceptionToShow e) {
			getRootElement().getProblems().add(new ParseErrorProblem(this, e, e.getPosition()));
		} catch (FaultyChildrenException e) {
			// do nothing
		}
	}

	/**
	 * Creates sub elements of this element with the given children and creates a problem description and tries to continue if
	 * there's an issue
	 *
	 * @param childNodes the AST nodes used for the sub-{@link ICodeElement}-creation
	 * @throws InterruptedException if the thread is interrupted while creating this {@link ICodeElement}
	 */
	protected void nonThrowingCreateSubElements(IASTNode[] childNodes) throws InterruptedException {
		try {
			createSubElements(childNodes, false);
		} catch (FaultyChildrenExceptionToShow e) {
			getRootElement().getProblems().add(new ParseErrorProblem(this, e, e.getPosition()));
		} catch (FaultyChildrenException e) {
			// do nothing
		}
	}

	/**
	 * Creates sub-{@link ICodeElement}s based on the children of the given node and the return of
	 * {@link #getElementCreators()}.
	 */
	private void createSubElements(IASTNode node, boolean throwException) throws FaultyChildrenException, InterruptedException {
		final IASTNode[] childNodes = node.getChildren();
		createSubElements(childNodes, throwException);
	}

	/**
	 * Slides over every start index and tries each creator in list order. Every creator whose
	 * class pattern matches the nodes starting there runs, not just the first, and a pattern may
	 * overlap nodes already used by an earlier window. A node is reported as unsupported only if
	 * no match has covered it by the time its own index is processed.
	 */
	private void createSubElements(IASTNode[] childNodes, boolean throwException) throws FaultyChildrenException, InterruptedException {
		final List<Problem> problems = getRootElement().getProblems();

		// usedNodes[i] becomes true once any matched pattern covers node i.
		final boolean[] usedNodes = new boolean[childNodes.length];
		for (int begin = 0; begin != childNodes.length; begin++) {
			final int remainingLength = childNodes.length - begin;

			for (ElementCreator elementCreator : elementCreators) {
				final Class<?>[] classes = elementCreator.getClasses();
				// Patterns longer than the remaining nodes are skipped, so a pattern of two
				// classes is never tried at the last index.
				if (remainingLength >= classes.length) {
					final int end = begin + classes.length;
					final IASTNode[] nodes = Arrays.copyOfRange(childNodes, begin, end);

					boolean matches = true;
					for (int i = 0; i != classes.length; i++) {
						if (!classes[i].isInstance(nodes[i])) {
							matches = false;
							break;
						}
					}

					if (matches) {
						// Nodes are marked before creation, so a creator that fails still counts
						// as having handled them and no unsupported-element problem is added for
						// them. Example: with children [A, B, C] and one creator for {A, B}, nodes
						// 0 and 1 are marked at begin 0; at begin 2 nothing matches C, so only C
						// is reported.
						Arrays.fill(usedNodes, begin, end, true);
						try {
							elementCreator.createElement(nodes);
						} catch (FaultyChildrenException e) {
							// In throwing mode the first faulty creator aborts the pass and later
							// nodes are not processed. Otherwise only the shown subtype becomes a
							// parse error, and the loop moves on.
							if (throwException)
								throw e;

							if (e instanceof FaultyChildrenExceptionToShow)
								getRootElement().getProblems().add(new ParseErrorProblem(this, e, ((FaultyChildrenExceptionToShow) e).getPosition()));
						} catch (RuntimeException e) {
							problems.add(new ParseErrorProblem(this, e));
						}
					}
				}
			}

			if (!usedNodes[begin]) {
				final IASTNode unknownNode = childNodes[begin];
				problems.add(new UnsupportedElementProblem(this, unknownNode));
			}
		}
	}

	/**
	 * Returns a {@link List} that contains the {@link ElementCreator}s use by this type of {@link ICodeElement} to create
	 * sub-{@link ICodeElement}s. The {@link ElementCreator}s are tried in the order of the {@link List}. The default
	 * implementation returns an {@link ElementCreator} suppressing {@link IASTProblemHolder}s.
	 *
	 * @return a {@link List} of {@link ElementCreator}s.
	 */
	protected List<ElementCreator> getElementCreators() {
		final List<ElementCreator> result = new ArrayList<>();

		// Matches any single problem-holder node and creates nothing, so parser error nodes are
		// marked used and not reported as unsupported; an override whose list lacks this entry
		// reports them.
		result.add(new ElementCreator() {
			@Override
			public Class<?>[] getClasses() {
				return new Class<?>[] { IASTProblemHolder.class };
			}

			@Override
			public void createElement(IASTNode[] nodes) {
				// do nothing
			}
		});

		return result;
	}

	/**
	 * Links children before this element itself and passes the parent's visible elements down
	 * unchanged; translation-unit children are skipped here and in linkIds2.
	 */
	@Override
	public void linkIds1(VisibleElements parentVisibleElements) {
		for (IElement subElement : subElements) {
			if (!(subElement instanceof ITranslationUnit))
				subElement.linkIds1(parentVisibleElements);
		}

		super.linkIds1(parentVisibleElements);
	}

	@Override
	public void linkIds2(VisibleElements parentVisibleElements, CScriptAnalyzerSettings settings) {
		for (IElement subElement : subElements) {
			if (!(subElement instanceof ITranslationUnit))
				subElement.linkIds2(parentVisibleElements, settings);
		}

		super.linkIds2(parentVisibleElements, settings);
	}

	/**
	 * Default level; a subclass returns a transparent level to let getLogicalSubElements look
	 * through it.
	 */
	@Override
	public VisibilityLevel getVisibilityLevel() {
		return VisibilityLevel.ALWAYS;
	}

	/**
	 * Returns the deepest element whose position contains the given one. That is null when this
	 * container does not contain it, otherwise the first matching child in list order, or this
	 * container when no child matches.
	 */
	@Override
	public IElement getElementAtPosition(IPosition position) {
		if (getPosition().contains(position)) {
			for (IElement subElement : getSubElements()) {
				// Only children whose parent is this container are considered; children listed
				// here but parented elsewhere are skipped.
				if (subElement.getParent() == this) {
					if (subElement instanceof IContainer) {
						// A container child checks its own position and returns null when the
						// position is outside, so no separate containment test is needed here.
						IElement result = ((IContainer) subElement).getElementAtPosition(position);
						if (result != null)
							return result;
					} else if (subElement.getPosition().contains(position))
						return subElement;
				}
			}

			return this;
		}

		return null;
	}

	/**
	 * Adapts codeIterator to the IElement type by delegating every call, including remove, which
	 * codeIterator rejects.
	 */
	@Override
	public TreeIterator<IElement> iterator() {
		return new TreeIterator<IElement>() {
			private final TreeIterator<? extends ICodeElement> internalIterator = AbstractContainer.this.codeIterator();

			@Override
			public IElement next() {
				return internalIterator.next();
			}

			@Override
			public boolean hasNext() {
				return internalIterator.hasNext();
			}

			@Override
			public void remove() {
				internalIterator.remove();
			}

			@Override
			public int getDepth() {
				return internalIterator.getDepth();
			}

			@Override
			public boolean hasOutNext() {
				return internalIterator.hasOutNext();
			}

			@Override
			public IElement outNext() {
				return internalIterator.outNext();
			}
		};
	}

	@Override
	public Iterator<? extends IElement> shallowIterator() {
		return getSubElements().iterator();
	}

	/**
	 * Depth-first pre-order walk with one iterator per open level on the stack. Exhausted
	 * iterators are popped at once, so hasNext only checks for an empty stack.
	 */
	@Override
	public TreeIterator<? extends ICodeElement> codeIterator() {
		return new TreeIterator<ICodeElement>() {
			private final Deque<Iterator<? extends ICodeElement>> iteratorStack = new ArrayDeque<>();

			private int depth = 0;

			{
				iteratorStack.push(getSubElements().iterator());
				cleanupIteratorStack();
			}

			@Override
			public boolean hasNext() {
				return !iteratorStack.isEmpty();
			}

			@Override
			public ICodeElement next() {
				if (!hasNext())
					throw new NoSuchElementException();

				final ICodeElement element = iteratorStack.peek().next();
				// Depth is the stack size before this element's children are pushed, so direct
				// children have depth 1 and grandchildren depth 2. For this holding [A, B], with A
				// holding [a1], calls return A (1), a1 (2), B (1).
				depth = iteratorStack.size();
				// Containers push their children's iterator even when it is empty; the cleanup
				// that follows pops an empty one at once.
				if (element instanceof IContainer)
					iteratorStack.push(((IContainer) element).getSubElements().iterator());

				cleanupIteratorStack();
				return element;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

			@Override
			public int getDepth() {
				return depth;
			}

			// Tells whether an element remains outside the subtree of the last returned one.
			// Because next pushes at most one iterator after setting depth, a size above depth
			// means the top iterator holds that element's unvisited children, so only the depth
			// outer levels are checked. Otherwise no such subtree is open, and hasNext answers.
			@Override
			public boolean hasOutNext() {
				if (iteratorStack.size() > depth) {
					int currentDepth = 0;

					// walks the stack from the outermost iterator inwards
					class DescendingIterable<T> implements Iterable<T> {
						private final Deque<T> deque;

						DescendingIterable(Deque<T> deque) {
							this.deque = Objects.requireNonNull(deque);
						}

						@Override
						public Iterator<T> iterator() {
							return deque.descendingIterator();
						}
					}

					for (Iterator<? extends ICodeElement> stackIterator : new DescendingIterable<>(iteratorStack)) {
						if (stackIterator.hasNext() && stackIterator != iteratorStack.peek())
							return true;

						currentDepth++;
						if (currentDepth == depth)
							break; // only levels up to the current depth are checked
					}
				} else
					return hasNext();

				return false;
			}

			@Override
			public ICodeElement outNext() {
				// Drops the open children iterator of the last returned element: after A is
				// returned in the example above, outNext returns B instead of a1.
				if (iteratorStack.size() > depth) {
					iteratorStack.pop();
					cleanupIteratorStack();
				}

				return next();
			}

			// Pops exhausted levels until an iterator with elements remains, and runs after every
			// push and pop so that the top always has a next element.
			private void cleanupIteratorStack() {
				while (!iteratorStack.isEmpty() && !iteratorStack.peek().hasNext())
					iteratorStack.pop();
			}
		};
	}

	/**
	 * A creator matches a run of consecutive child nodes that are instances of the getClasses
	 * entries in order; createElement receives exactly that run, one node per class.
	 */
	protected static interface ElementCreator {

		Class<?>[] getClasses();

		void createElement(IASTNode[] nodes) throws FaultyChildrenException, InterruptedException;

	}

}
