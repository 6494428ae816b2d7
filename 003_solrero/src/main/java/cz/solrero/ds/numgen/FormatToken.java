/*
 * Base type for one bracketed placeholder in a generator format. It holds the placeholder code,
 * the span the placeholder occupies in the source text, and the editor that edits it. tokenize
 * tries the date, sequence and variable parsers in that order and keeps the first match. When the
 * token is bound to a FormatTextField, setFormat rewrites its bracketed text in place and moves
 * srcEnd to fit.
 */
package cz.solrero.ds.numgen;

import java.util.Map;

public class FormatToken {
  private String format;
  private FormatTokenEditor editor;
  private Class <? extends FormatTokenEditor> editorClass;
  /**
   * Span of the token in the format text, used with substring: srcStart is inclusive and srcEnd is
   * exclusive.
   */
  int srcStart;
  int srcEnd;
  private NumberGeneratorFormatForm.FormatTextField src;
  private Integer generatorId;

  public FormatToken() {}

  public void setFormat(String format) {
          this.format = format;
          if (getSrc() != null) {
              String newFormat = "["+format+"]";
              getSrc().setIgnoreCaretUpdate(2);
              getSrc().setText(getSrc().getText().substring(0, getSrcStart()) + newFormat + getSrc().getText().substring(getSrcEnd()));
              // For example, srcStart 4 with format "MM" gives srcEnd 4 + 2 + 2 = 8, covering
              // "[MM]", so later edits target the new span.
              this.setSrcEnd(this.getSrcStart() + (format != null ? format.length() + 2 : 0));
              System.out.println("getSrcStart() = " + getSrcStart());
              System.out.println("getSrcEnd() = " + getSrcEnd());
              // After the text changes, hands focus back to the component the editor remembered.
              if (this.getEditor() != null && this.getEditor().getFocus() != null) {
                  System.out.println("FormatToken.setFormat(format)");
                  System.out.println("give back focus to editor "+ getEditor().getFocus());
                  getEditor().getFocus().requestFocusInWindow();
              }
          }
  }
  public void setEditor(FormatTokenEditor editor) {
          this.editor = editor;
  }
  public void setSrcStart(int srcStart) {
          this.srcStart = srcStart;
  }
  public void setSrcEnd(int srcEnd) {
          this.srcEnd = srcEnd;
  }

  public void setSrc(NumberGeneratorFormatForm.FormatTextField src) {
          this.src = src;
  }

  public void setGeneratorId(Integer generatorId) {
          this.generatorId = generatorId;
  }

  /**
   * Stores a class rather than an instance; getEditor instantiates it lazily.
   */
  public void setEditor(Class <? extends FormatTokenEditor> editorClass) {
          this.editorClass = editorClass;
  }
  public String getFormat() {
          return format;
  }
  /**
   * A set instance wins. Otherwise a new editor is created from editorClass on every call and not
   * kept, and reflection failures yield null.
   */
  public FormatTokenEditor getEditor() {
          if (editor != null)
              return editor;
          else if (editorClass != null) {
              try {
                  return editorClass.newInstance();
              } catch (IllegalAccessException ex) {
              } catch (InstantiationException ex) {
              }
          }
          return null;
  }
  public int getSrcStart() {
          return srcStart;
  }
  public int getSrcEnd() {
          return srcEnd;
  }
  public NumberGeneratorFormatForm.FormatTextField getSrc() {
          return src;
  }
  public Integer getGeneratorId() {
          return generatorId;
  }

  /**
   * The first parser that accepts the token wins. The method returns null if none accepts it.
   */
  public static FormatToken tokenize(String token) {
      FormatToken tmp = DateFormatToken.parse(token, null);
      if (tmp != null)
          return tmp;
      tmp = SequenceFormatToken.parse(token, null);
      if (tmp != null)
          return tmp;
      tmp = VariableFormatToken.parse(token, null);
      if (tmp != null)
          return tmp;
      return null;
  }

  /**
   * The base token contributes no text; NumberGenerator.next skips null results.
   */
  public String next(Map<String, String> variables, String prefix) {
    return null;
  }
}
