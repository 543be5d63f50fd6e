// Stand-in for Nachos (com.hootsuite.nachos.NachoTextView): the library is not served. A text field
// that turns typed tokens into chips: typing a terminator character makes the token before it a
// chip (shown with a background), and getAllChips() lists the chips in the text, in order.
package com.hootsuite.nachos;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.terminator.ChipTerminatorHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Only the chipify-current-token behaviour is accepted, and any other throws
 * IllegalArgumentException, while the library also takes chipify-all and chipify-to-terminator. A
 * chip here is a grey background span over its text, not one of the library's drawn chips.
 */
public class NachoTextView extends MultiAutoCompleteTextView {
    private final Set<Character> terminators = new HashSet<>();
    private int insertStart;
    private int insertEnd;
    private boolean chipifying;

    public NachoTextView(Context context) {
        this(context, null);
    }

    public NachoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                insertStart = start;
                insertEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!chipifying) {
                    chipifyTerminated(s);
                }
            }
        });
    }

    public void addChipTerminator(char character, int behavior) {
        if (behavior != ChipTerminatorHandler.BEHAVIOR_CHIPIFY_CURRENT_TOKEN) {
            throw new IllegalArgumentException("Unsupported chip terminator behavior " + behavior);
        }
        terminators.add(character);
    }

    public List<Chip> getAllChips() {
        final Editable text = getText();
        ChipSpan[] spans = text.getSpans(0, text.length(), ChipSpan.class);
        Arrays.sort(spans, new Comparator<ChipSpan>() {
            @Override
            public int compare(ChipSpan a, ChipSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        List<Chip> chips = new ArrayList<>();
        for (ChipSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (end > start) {
                chips.add(new TextChip(text.subSequence(start, end).toString()));
            }
        }
        return chips;
    }

    /** Each terminator just typed ends the token that starts after the last chip before it. */
    private void chipifyTerminated(Editable s) {
        chipifying = true;
        try {
            int end = Math.min(insertEnd, s.length());
            for (int i = Math.max(insertStart, 0); i < end; i++) {
                if (!terminators.contains(s.charAt(i))) {
                    continue;
                }
                int tokenStart = 0;
                for (ChipSpan span : s.getSpans(0, i, ChipSpan.class)) {
                    tokenStart = Math.max(tokenStart, s.getSpanEnd(span));
                }
                String token = s.subSequence(tokenStart, i).toString().trim();
                String replacement = token.isEmpty() ? "" : token + " ";
                s.replace(tokenStart, i + 1, replacement);
                if (!token.isEmpty()) {
                    s.setSpan(new ChipSpan(), tokenStart, tokenStart + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                end += replacement.length() - (i + 1 - tokenStart);
                i = tokenStart + replacement.length() - 1;
            }
        } finally {
            chipifying = false;
        }
    }

    private static class ChipSpan extends BackgroundColorSpan {
        ChipSpan() {
            super(Color.rgb(0xE0, 0xE0, 0xE0));
        }
    }

    private static class TextChip implements Chip {
        private final String text;

        TextChip(String text) {
            this.text = text;
        }

        @Override
        public CharSequence getText() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
