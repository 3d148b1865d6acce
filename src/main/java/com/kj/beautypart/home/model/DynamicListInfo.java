/*
 * Declares no fields or methods; an instance carries no data.
 */
package com.kj.beautypart.home.model;

public class DynamicListInfo {
}
