/*
 * Declares a public class with no fields, methods or behaviour.
 */
package de.meldalio.sport.backend.cms.handler;

public class PageFeedJsonHelper {}
