package com.velvilia.cscriptanalyzer.elements.others;

import com.velvilia.cscriptanalyzer.elements.classes.TranslationUnit;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComment;
import com.velvilia.cscriptanalyzer.elements.interfaces.IDocumentableElement;

import java.util.Iterator;

/**
 * Walks comments and documentable elements side by side, both in position order. Each documentary
 * comment is paired with the element that follows it.
 */
public class DocumentationLinker {
	private final Iterator<IComment> commentIterator;
	private final TreeIterator<? extends ICodeElement> codeIterator;

	private IComment currentComment;
	private IComment nextComment;

	private ICodeElement previousElement;
	private IDocumentableElement currentElement;

	public DocumentationLinker(final TranslationUnit translationUnit) {
		super();

		this.commentIterator = translationUnit.getComments().iterator();
		this.codeIterator = translationUnit.codeIterator();

		// A one-comment look-ahead lets the loop see whether another comment lies between the
		// current comment and the element.
		this.nextComment = this.commentIterator.hasNext() ? this.commentIterator.next() : null;
	}

	/**
	 * Links Comments marked somehow as documentary to closest tree element (most likely a Function
	 * or a Class).
	 */
	public void linkDocumentation() {
		/*
		 * Comments and elements are both ordered by position, so a linear search is used.
		 */

		if (!findNextComment()) {
			return; // No comments
		}

		// Get first element
		if (!findNextElement()) {
			return; // No elements
		}

		while (true) {
			// The after-end offset is exclusive, so a comment ending exactly where the element
			// starts counts as before it.
			if (currentComment.getPosition().getAfterEndOffset().getCharacter() <= currentElement
					.getPosition().getOffset().getCharacter()) {
				// Comment is before the element

				if (this.previousElement == null
						|| this.currentElement.getParent() == this.previousElement
						|| this.previousElement.getPosition().getAfterEndOffset().getCharacter()
								<= currentComment.getPosition().getOffset().getCharacter()) {
					// Link only when no later comment starts before the element. Otherwise the
					// nearer comment gets its turn on the next pass.
					if (this.nextComment != null
							&& this.nextComment.getPosition().getOffset().getCharacter() < this.currentElement
									.getPosition().getOffset().getCharacter()) {
						// Another comment lies between this comment and the element
						if (!this.nextComment.isWeirdDocumentary()) {
						}
					} else {
						// Found
						currentElement.setDocumentaryComment(currentComment);
						// The link is stored in both directions, so each side can find the other.
						currentComment.setDocumentedElement(currentElement);
					}
				}

				if (!findNextComment()) {
					return; // No next comments
				}
				continue;
			}

			// Comment is after the element

			if (!findNextElement()) {
				return; // No next elements
			}
		}
	}

	/**
	 * Skip invalid comments (non-documetary).
	 */
	private boolean findNextComment() {
		// Non-documentary comments are skipped, while nextComment stays one comment ahead of
		// currentComment.
		do {
			this.currentComment = this.nextComment;

			if (this.currentComment == null) {
				return false;
			}

			if (this.commentIterator.hasNext()) {
				this.nextComment = this.commentIterator.next();
			} else {
				this.nextComment = null;
			}
		} while (!this.currentComment.isDocumentary());

		return true;
	}

	private boolean findNextElement() {
		for (;;) {
			// Do not search in current element if it is before the comment

			final boolean omitSubElements = this.currentElement != null
					&& this.currentElement.getPosition().getAfterEndOffset()
							.getCharacter() <= currentComment.getPosition().getOffset().getCharacter();

			// An element ending before the comment starts cannot contain anything after the
			// comment, so outNext skips its children.
			if (omitSubElements) {
				if (!this.codeIterator.hasOutNext()) {
					return false;
				}
			} else if (!this.codeIterator.hasNext()) {
				return false;
			}

			// previousElement only ever holds a documentable element, because currentElement
			// changes only below.
			this.previousElement = this.currentElement;

			final ICodeElement tmpCurrentElement = omitSubElements ? this.codeIterator.outNext()
					: this.codeIterator.next();

			// Non-documentable nodes are passed over, but their children are still visited.
			if (tmpCurrentElement instanceof IDocumentableElement) {
				this.currentElement = (IDocumentableElement) tmpCurrentElement;

				return true;
			}
		}
	}
}
