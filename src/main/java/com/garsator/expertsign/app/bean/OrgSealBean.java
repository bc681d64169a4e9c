/*
 * Maps a response with a success flag and a list of results. Each result holds a rectangle given
 * by left, top, width and height, one text item with a probability, and a list of general text
 * items with probabilities. The single text item stores its string in context, while the general
 * items use content.
 */
package com.garsator.expertsign.app.bean;

import java.util.List;

public class OrgSealBean {

    public boolean success;
    public List<ResultBean> result;

    public static class ResultBean {
        public RoiBean roi;
        public TextBean text;
        public List<GeneralTextBean> general_text;

        public static class RoiBean {
            public int width;
            public int top;
            public int left;
            public int height;
        }

        public static class TextBean {
            public double prob;
            public String context;
        }

        public static class GeneralTextBean {
            public double prob;
            public String content;
        }
    }
}
