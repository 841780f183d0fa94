package app.common.base.callback;

/**
 * Marks a model whose objects are rows of a report table (lib.common.core.callback.TableRowProvider
 * is this same interface under another name).
 */
public interface TableItem {
}
