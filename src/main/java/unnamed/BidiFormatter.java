/*
 * Wraps text for display inside a left-to-right or right-to-left context so that the text's own
 * direction does not disturb the text around it. unicodeWrap first classifies the whole text with
 * a first-strong heuristic. It then adds an LRM or RLM mark before the text when the text's start
 * conflicts with the context. When the text's direction differs from the context, it brackets the
 * text with an LRE or RLE embedding closed by PDF. Finally it appends a mark when the text's end
 * conflicts with the context. getEntryDirection and getExitDirection scan the characters forwards
 * or backwards through a DirectionalityScanner, counting how deeply explicit embedding characters
 * nest, and unicodeWrap calls them only when the heuristic result leaves the mark undecided.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final BidiFormatter LTR;
    public static final String LRM;
    public static final BidiFormatter RTL;
    public static final String RLM;
    /**
     * Direction of the surrounding context: LTR holds false and RTL holds true.
     */
    public final boolean isRtl;

    static {
        TextDirection defaultHeuristic = TextDirectionTable.FIRST_STRONG_LTR;
        LRM = Character.toString('\u200e');
        RLM = Character.toString('\u200f');
        LTR = new BidiFormatter(false);
        RTL = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtl) {
        TextDirection defaultHeuristic = TextDirectionTable.LTR_DIRECTION;
        this.isRtl = isRtl;
    }

    // Returns -1 for left-to-right, 1 for right-to-left and 0 when unknown.
    public static int getEntryDirection(CharSequence str) {
        // The codes below are Character.DIRECTIONALITY_* values: 0 left-to-right, 1 right-to-left,
        // 2 Arabic right-to-left, 9 boundary neutral, 14 and 15 LRE and LRO, 16 and 17 RLE and
        // RLO, 18 PDF.
        DirectionalityScanner scanner = new DirectionalityScanner(str);
        scanner.index = 0;
        // Depth of the first character that is not boundary-neutral, not an embedding mark and not
        // strong at depth 0. The loop ends once this depth is nonzero, so neutrals at depth 0 are
        // passed over.
        int firstNonEmptyLevel = 0;
        // Direction of the most recently opened embedding; a PDF clears it back to 0.
        int embeddingDirection = 0;
        int embeddingLevel = 0;

        while(true) {
            int index = scanner.index;
            if (index >= scanner.length || firstNonEmptyLevel != 0) {
                break;
            }

            CharSequence text = scanner.text;
            // The current char is saved in lastChar. A high surrogate is decoded together with the
            // following unit as one code point, and index advances by its char count. Otherwise
            // index advances by one, and chars below U+0700 are looked up in the scanner's
            // DIRECTIONALITY_CACHE table.
            boolean highSurrogate = Character.isHighSurrogate(scanner.lastChar = text.charAt(index));
            int next = scanner.index;
            byte directionality;
            if (highSurrogate) {
                int codePoint = Character.codePointAt(text, next);
                int current = scanner.index;
                scanner.index = Character.charCount(codePoint) + current;
                directionality = Character.getDirectionality(codePoint);
            } else {
                next++;
                scanner.index = next;
                char lastChar = scanner.lastChar;
                if (lastChar < '\u0700') {
                    directionality = DirectionalityScanner.DIRECTIONALITY_CACHE[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }

            // A strong character outside any embedding decides the answer at once. Inside an
            // embedding it falls through and ends the scan at its depth.
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    // Boundary-neutral characters are skipped entirely and never stop the scan.
                    if (directionality == 9) {
                        continue;
                    }

                    switch(directionality) {
                        case 14:
                        case 15:
                            ++embeddingLevel;
                            embeddingDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            ++embeddingLevel;
                            embeddingDirection = 1;
                            continue;
                        case 18:
                            --embeddingLevel;
                            embeddingDirection = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }

            firstNonEmptyLevel = embeddingLevel;
        }

        if (firstNonEmptyLevel != 0) {
            // Example: RLE followed by 'a' raises the depth to 1 with direction 1, then 'a' stops
            // the scan at depth 1, so 1 is returned.
            if (embeddingDirection != 0) {
                return embeddingDirection;
            }

            // A PDF after the last embedding cleared the direction, so walk back from where the
            // scan stopped to the embedding that opened the stopping depth. Going backwards, a PDF
            // enters one more level, and an embedding start either matches that depth or leaves
            // it.
            while(scanner.index > 0) {
                switch(scanner.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    case 18:
                        ++embeddingLevel;
                        continue;
                    default:
                        continue;
                }

                --embeddingLevel;
            }
        }

        // Reached when no strong character and no enclosing embedding decided the result, as with
        // an empty or all-neutral string.
        return 0;
    }

    // Returns -1 for left-to-right, 1 for right-to-left and 0 when unknown.
    public static int getExitDirection(CharSequence str) {
        DirectionalityScanner scanner = new DirectionalityScanner(str);
        // Scans backwards from the end, so a PDF raises the depth and an embedding start lowers
        // it, mirroring the forward scan.
        scanner.index = scanner.length;
        int embeddingLevel = 0;

        restart:
        while(true) {
            // Each restart records the current depth as the depth of the last non-neutral text.
            // Scanning resumes at the scanner's current index, which a restart does not reset.
            int lastNonEmptyLevel = embeddingLevel;
            while(scanner.index > 0) {
                byte directionality = scanner.previousDirectionality();
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        if (directionality != 9) {
                            switch(directionality) {
                                case 14:
                                case 15:
                                    if (lastNonEmptyLevel == embeddingLevel) {
                                        return -1;
                                    }
                                    break;
                                case 16:
                                case 17:
                                    // Example: "ab" + RLE + "x" + PDF reads the PDF (depth 1),
                                    // then 'x' at depth 1 (restart with lastNonEmptyLevel 1), then
                                    // the RLE at depth 1, returning 1.
                                    if (lastNonEmptyLevel == embeddingLevel) {
                                        return 1;
                                    }
                                    break;
                                case 18:
                                    ++embeddingLevel;
                                    continue;
                                default:
                                    // The first other character found inside an embedding fixes
                                    // lastNonEmptyLevel at that depth; at depth 0 the restart
                                    // leaves it at 0.
                                    if (lastNonEmptyLevel == 0) {
                                        continue restart;
                                    }
                                    continue;
                            }

                            --embeddingLevel;
                        }
                        continue;
                    }

                    // A strong right-to-left char inside an embedding only records its depth; at
                    // depth 0 it decides the answer.
                    if (embeddingLevel != 0) {
                        if (lastNonEmptyLevel == 0) {
                            continue restart;
                        }
                        continue;
                    }
                    return 1;
                }

                if (embeddingLevel == 0) {
                    return -1;
                }

                if (lastNonEmptyLevel == 0) {
                    continue restart;
                }
            }

            // Reaching the start of the text without a decision returns 0.
            return 0;
        }
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence) {
        TextDirection heuristic = TextDirectionTable.FIRST_STRONG_LTR;
        // A null input yields null rather than an empty builder.
        if (charSequence == null) {
            return null;
        }
        // Overall direction of the whole text, as decided by the first-strong heuristic.
        boolean textIsRtl = heuristic.isRtl(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        boolean entryIsRtl = (textIsRtl ? TextDirectionTable.RTL_DIRECTION : TextDirectionTable.LTR_DIRECTION).isRtl(charSequence, charSequence.length());
        String markAfter = "";
        // In an LTR context an LRM is added when the text starts RTL, and in an RTL context an RLM
        // is added when the text starts LTR. The short-circuiting || runs the entry scan only when
        // the heuristic answer alone does not already require the mark.
        spannableStringBuilder.append(!isRtl && (entryIsRtl || getEntryDirection(charSequence) == 1) ? LRM : isRtl && (!entryIsRtl || getEntryDirection(charSequence) == -1) ? RLM : "");

        // Embedding is needed only when the text's overall direction differs from the context.
        if (textIsRtl != isRtl) {
            // Embed as RLE or LRE and close with PDF
            spannableStringBuilder.append(textIsRtl ? '\u202b' : '\u202a');
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202c');
        } else {
            spannableStringBuilder.append(charSequence);
        }

        boolean exitIsRtl = (textIsRtl ? TextDirectionTable.RTL_DIRECTION : TextDirectionTable.LTR_DIRECTION).isRtl(charSequence, charSequence.length());
        // Same test as for the leading mark, applied to the end of the text with the exit scan.
        if (!isRtl && (exitIsRtl || getExitDirection(charSequence) == 1)) {
            markAfter = LRM;
        } else if (isRtl && (!exitIsRtl || getExitDirection(charSequence) == -1)) {
            markAfter = RLM;
        }

        // markAfter stays empty when the end of the text agrees with the context.
        spannableStringBuilder.append(markAfter);
        return spannableStringBuilder;
    }
}
