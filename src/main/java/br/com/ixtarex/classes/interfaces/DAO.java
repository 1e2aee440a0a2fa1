package br.com.ixtarex.classes.interfaces;

import java.util.List;

/**
 * Operações comuns de acesso a dados. As implementações tratam os erros internamente e devolvem
 * false, null ou uma lista vazia.
 */
public interface DAO<T> {

    boolean inserir(T t);

    boolean alterar(T t);

    boolean excluir(String codigo);

    T get(String codigo);

    List<T> listar();

    List<T> listarFiltro(String filtro);
}
