package app.blend;

/**
 * Immutable text span; start and end are stored without any checks.
 */
public final class TextRun {
    public final String text;
    public final int start;
    public final int end;

    public TextRun(String txt, int startIdx, int endIdx) {
        this.text = txt;
        this.start = startIdx;
        this.end = endIdx;
    }
}
