/*
 * Declares an empty class with no fields or behaviour.
 */
package com.brirolio.service;

public class CatLitterBoxControlService {
}
