/*
 * Maps a text recognition result. words_result holds one WordsResultBean per recognized piece of
 * text, and its words field carries that text. Both levels stay null until set.
 */
package com.dorvelix.xiaojiangyizhan.bean;

import java.util.List;

/**
 * General OCR result.
 */
public class WordOcrBean {
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public void setWords_result(List<WordsResultBean> words_result) {
        this.words_result = words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
