/*
 * Account picker for the crediário settlement screen's origin account. selecionar overrides the
 * inherited ContaView action. It reads the account code from the chosen table row and loads that
 * Conta through the screen's DAO. It then places the Conta in the screen's origin combo and
 * closes.
 */
package br.com.ixtarex.view.gui.crediario.quitacaocrediario.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.financeiro.infra.beans.Conta;
import br.com.financeiro.view.conta.ContaView;
import br.com.ixtarex.view.gui.Main;
import br.com.ixtarex.view.gui.crediario.quitacaocrediario.QuitacaoCrediarioGUI;

public class QuitacaoCrediarioContaOrigemSelecaoView extends ContaView
{
    private QuitacaoCrediarioGUI quitacaoGUI;

    public QuitacaoCrediarioContaOrigemSelecaoView(Main main, QuitacaoCrediarioGUI quitacaoGUI)
    {
        super(main);
        this.quitacaoGUI = quitacaoGUI;
    }

    @Override
    public void selecionar()
    {
        if( super.tabela.getSelectedRow() == -1 )
        {
            BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
        }
        else
        {
            // The view row is converted to a model row first, so a sorted or filtered table still
            // yields the right code from column 0.
            String codigo = super.tabela.getModel().getValueAt(super.tabela.convertRowIndexToModel(super.tabela.getSelectedRow()), 0 ).toString();
            Conta conta = quitacaoGUI.getContaDAO().get(codigo);
            // The combo is reset before the account is set, and the window is disposed only after
            // both calls.
            quitacaoGUI.resetarComboContaOrigem();
            quitacaoGUI.setarContaAoComboOrigem(conta);
            dispose();
        }
    }
}
