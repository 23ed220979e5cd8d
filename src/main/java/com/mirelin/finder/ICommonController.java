package com.mirelin.finder;

/**
 * Common type of every screen controller; the controllers declare their own requests.
 */
public interface ICommonController {
}
