package ua;

/**
 * A list answer: the envelope of {@link ApplyResponse} whose meta carries the pagination block.
 */
public class ApiPageResponse<T> extends ApplyResponse<T> {
}
