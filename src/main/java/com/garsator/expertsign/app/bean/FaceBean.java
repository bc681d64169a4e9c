/*
 * Holds a face result: error number, request id, confidence score, threshold list, and two
 * rectangles as integer lists.
 */
package com.garsator.expertsign.app.bean;

import java.util.List;

public class FaceBean {
    public int errno;
    public String request_id;
    public double confidence;
    public List<Double> thresholds;
    public List<Integer> rectA;
    public List<Integer> rectB;
}
